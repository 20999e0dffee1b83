package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StubAds;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SplashAd extends BeiZiAd {

    private final AdListener listener;

    /**
     * Ignores skipView and timeoutMs, which the BeiZi SDK uses as skip button and load timeout.
     */
    public SplashAd(Context context, View skipView, String posId, AdListener listener, long timeoutMs) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        StubAds.load(posId, listener::onAdLoaded, () -> listener.onAdFailedToLoad(StubAds.NO_FILL));
    }

    public void show(ViewGroup container) {
        StubAds.splash(container, "开屏广告", listener::onAdClosed);
        StubAds.post(listener::onAdShown);
    }

    public void cancel(Context context) {
        destroy();
    }
}
