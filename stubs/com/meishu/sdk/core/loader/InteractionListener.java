package com.meishu.sdk.core.loader;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface InteractionListener {
    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
