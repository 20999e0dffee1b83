package com.alliance.ssp.ad.api.splash;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SASplashAdInteractionListener {
    void onAdSkip();

    void onAdClick();

    void onAdShow();

    void onAdTimeOver();
}
