/*
 * Load result for a rewarded video: the ad, or the error.
 */
package com.garvevel.sdk.core.ad.reward;

import com.garvevel.sdk.bean.AdError;

public interface RewardAdLoadListener {
    void onLoadSuccess(IRewardVideoAd rewardVideoAd);

    void onLoadFail(AdError adError);
}
