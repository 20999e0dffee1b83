package com.alliance.ssp.ad.api.draw;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SADrawAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onDrawAdLoad(SADrawAd ad);
}
