package com.garvevel.sdk.core.ad.banner;

/** Events of a shown banner ad. */
public interface AdBannerListener {
    void onVideoStart();

    void onVideoCompleted();

    void onVideoError(String errorMsg);

    void onAdClicked();

    void onAdExposure();

    void onAdClosed();

    void onSkip();
}
