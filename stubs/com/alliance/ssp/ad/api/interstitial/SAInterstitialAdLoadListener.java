package com.alliance.ssp.ad.api.interstitial;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SAInterstitialAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onInterstitialAdLoad(SAInterstitialAd ad);
}
