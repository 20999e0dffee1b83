package com.garvevel.sdk.core.ad.interstitial;

/** Events of a shown interstitial ad. */
public interface InteractionListener {
    void onVideoStart();

    void onVideoCompleted();

    void onVideoError(String errorMsg);

    void onAdClicked();

    void onAdExposure();

    void onAdClosed();

    void onSkip();
}
