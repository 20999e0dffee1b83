package com.alliance.ssp.ad.api.banner;

import android.view.View;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAd;

import adstub.StubAds;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SABannerAd extends SAAd {

    private final View view;
    private SABannerAdInteractionListener listener;

    public SABannerAd(View view) {
        this.view = view;
    }

    public void setBannerAdInteractionListener(SABannerAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown by SAAllianceAd.showBanner. */
    public void show(ViewGroup container) {
        container.addView(view);
        StubAds.post(listener::onAdShow);
    }
}
