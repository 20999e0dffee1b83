package com.elrino.sdk;

/** Events of a shown ad, each tagged with the ad's id. */
public interface AdShowListener {
    void onRewardAdPlayStart(String adId);

    void onRewardAdPlayEnd(String adId);

    void onRewardAdRewarded(String adId);

    void onAdShown(String adId);

    void onAdClicked(String adId);

    void onAdClosed(String adId);

    void onAdShowFailed(String adId, String error);

    void onSkippedAd(String pid);

    void onAdExposure(String pid);
}
