package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdError;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface RewardAdLoadListener {
    void onLoadSuccess(RewardVideoAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(RewardVideoAd ad);

    void onAdFail(RewardVideoAd ad, AdError error, int stage);
}
