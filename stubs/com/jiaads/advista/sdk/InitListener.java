package com.jiaads.advista.sdk;

/* Stand-in for the Advista ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public interface InitListener {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}
