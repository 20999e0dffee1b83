package com.meishu.sdk.core.ad.splash;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SplashInteractionListener {
    void onSkip();

    void onTimeOver();

    void onTick(long millisUntilFinished);

    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
