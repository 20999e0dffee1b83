package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.utils.AdError;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface InterstitialAdLoadListener {
    void onLoadSuccess(InterstitialAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(InterstitialAd ad);

    void onAdFail(InterstitialAd ad, AdError error, int stage);
}
