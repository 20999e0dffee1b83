package com.hxad.sdk.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.hxad.sdk.ad.HXAd;
import com.hxad.sdk.ad.splash.inner.HXSplashListener;
import com.hxad.sdk.config.HXRequestConfig;

import adstub.StubAds;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXSplashAd extends HXAd {

    private final HXSplashListener listener;

    public HXSplashAd(Context context, HXRequestConfig config, HXSplashListener listener) {
        super(context, config);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdLoadSucceed, listener::onAdLoadFailed);
    }

    public void showAd(ViewGroup container) {
        StubAds.splash(container, "开屏广告", listener::onAdClosed);
        StubAds.post(listener::onAdExposed);
    }
}
