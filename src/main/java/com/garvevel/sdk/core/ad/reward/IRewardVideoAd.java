package com.garvevel.sdk.core.ad.reward;

import android.app.Activity;

/** A loaded rewarded video ad. */
public interface IRewardVideoAd {
    void showAd(Activity context);

    void setMediaListener(RewardAdMediaListener rewardAdMediaListener);

    String getEcpm();
}
