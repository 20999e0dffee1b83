package com.alliance.ssp.ad.api.reward;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SARewardVideoAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onRewardVideoAdLoad(SARewardVideoAd ad);
}
