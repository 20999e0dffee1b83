/*
 * Unlike the banner and interstitial listeners, adds onReward, whose map carries the reward's
 * details.
 */
package com.garvevel.sdk.core.ad.reward;

import java.util.Map;

/** Events of a shown rewarded video ad. */
public interface RewardAdMediaListener {
    void onVideoStart();

    void onVideoCompleted();

    void onVideoError(String errorMsg);

    void onReward(Map<String, Object> reward);

    void onAdClicked();

    void onAdExposure();

    void onAdClosed();

    void onSkip();
}
