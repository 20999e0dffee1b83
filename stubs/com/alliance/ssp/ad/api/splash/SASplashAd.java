package com.alliance.ssp.ad.api.splash;

import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAd;

import adstub.StubAds;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SASplashAd extends SAAd {

    private SASplashAdInteractionListener listener;

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown by SAAllianceAd.showSplash: closes on 跳过 or after the countdown. */
    public void show(ViewGroup container) {
        StubAds.splash(container, "开屏广告", listener::onAdSkip);
        StubAds.post(listener::onAdShow);
    }
}
