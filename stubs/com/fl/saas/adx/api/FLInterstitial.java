package com.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.adx.base.interfaces.AdViewInterstitialListener;

import adstub.StubAds;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FLInterstitial extends FLAd {

    private final AdViewInterstitialListener listener;

    private FLInterstitial(Builder builder) {
        super(builder.context, builder.key);
        listener = builder.listener;
    }

    public void requestInterstitial() {
        request(listener::onAdReady, listener::onAdFailed);
    }

    /** Shows in the screen the builder was given. */
    public void show() {
        StubAds.dialog(context, "插屏广告", listener::onAdClosed);
        StubAds.post(listener::onAdDisplay);
    }

    public static class Builder extends FLAd.Builder<Builder> {
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public FLInterstitial build() {
            return new FLInterstitial(this);
        }
    }
}
