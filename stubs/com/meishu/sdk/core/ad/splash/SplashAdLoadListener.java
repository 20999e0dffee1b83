package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdError;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SplashAdLoadListener {
    void onLoadSuccess(ISplashAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(ISplashAd ad);

    void onAdFail(ISplashAd ad, AdError error, int stage);
}
