package com.alliance.ssp.ad.api.splash;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SASplashAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onSplashAdLoad(SASplashAd ad);

    void onTimeOut();
}
