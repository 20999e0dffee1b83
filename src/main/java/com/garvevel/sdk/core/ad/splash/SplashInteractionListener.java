package com.garvevel.sdk.core.ad.splash;

/** Events of a shown splash ad. onTimeOver gives the time left on each countdown tick, in ms. */
public interface SplashInteractionListener {
    void onTimeOver(long times);

    void onAdClicked();

    void onAdExposure();

    void onAdClosed();

    void onSkip();
}
