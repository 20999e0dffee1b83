package com.alliance.ssp.ad.api.interstitial;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SAInterstitialAdInteractionListener {
    void onAdClick();

    void onAdShow();

    void onAdDismiss();

    void onSkippedVideo();

    void onAdError(int code, String msg);
}
