package com.meishu.sdk.core.ad.banner;

import com.meishu.sdk.core.utils.AdError;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface BannerAdLoadListener {
    void onLoadSuccess(IBannerAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(IBannerAd ad);

    void onAdFail(IBannerAd ad, AdError error, int stage);
}
