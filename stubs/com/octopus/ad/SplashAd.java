package com.octopus.ad;

import android.content.Context;
import android.view.ViewGroup;

import adstub.StubAds;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SplashAd extends OctopusAd {

    private final ViewGroup container;
    private final SplashAdListener listener;

    /** Starts loading at once; the answer comes after the constructor returns. */
    public SplashAd(Context context, String posId, ViewGroup container, SplashAdListener listener) {
        super(context, posId);
        this.container = container;
        this.listener = listener;
        load(() -> {
            listener.onAdLoaded();
            listener.onAdCacheLoaded(true);
        }, listener::onAdFailedToLoad);
    }

    /** Shows in the container given at loading. */
    public void showAd() {
        StubAds.splash(container, "开屏广告", listener::onAdClosed);
        StubAds.post(listener::onAdShown);
    }
}
