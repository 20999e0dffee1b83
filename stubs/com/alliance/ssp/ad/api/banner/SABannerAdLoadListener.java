package com.alliance.ssp.ad.api.banner;

import android.view.View;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SABannerAdLoadListener {
    void onBannerAdLoad(SABannerAd ad, View view);

    void onError(int code, String msg);

    void onResourceLoad();
}
