package com.alliance.ssp.ad.api.banner;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SABannerAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError(int code, String msg);
}
