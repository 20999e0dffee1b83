package com.hxad.sdk.ad.interstitial;

import android.content.Context;

import com.hxad.sdk.ad.HXAd;
import com.hxad.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.hxad.sdk.config.HXRequestConfig;

import adstub.StubAds;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXInterstitialAd extends HXAd {

    private final HXInterstitialListener listener;

    public HXInterstitialAd(Context context, HXRequestConfig config, HXInterstitialListener listener) {
        super(context, config);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdLoadSucceed, listener::onAdLoadFailed);
    }

    public void showAd(Context activity) {
        StubAds.dialog(activity, "插屏广告", listener::onAdClosed);
        StubAds.post(listener::onAdExposed);
    }
}
