package com.sigmob.windad;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
