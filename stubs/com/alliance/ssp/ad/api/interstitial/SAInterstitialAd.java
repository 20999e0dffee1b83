package com.alliance.ssp.ad.api.interstitial;

import android.app.Activity;

import com.alliance.ssp.ad.api.SAAd;

import adstub.StubAds;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SAInterstitialAd extends SAAd {

    private SAInterstitialAdInteractionListener listener;

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown by SAAllianceAd.showInterstitial. */
    public void show(Activity activity) {
        StubAds.dialog(activity, "插屏广告", listener::onAdDismiss);
        StubAds.post(listener::onAdShow);
    }
}
