package com.hxad.sdk.ad.nativead;

import android.content.Context;

import com.hxad.sdk.ad.HXAd;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdData;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdListener;
import com.hxad.sdk.config.HXRequestConfig;

import java.util.Collections;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXNativeAd extends HXAd {

    private final HXNativeAdListener listener;

    public HXNativeAd(Context context, HXRequestConfig config, HXNativeAdListener listener) {
        super(context, config);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> listener.onAdLoadSucceed(Collections.singletonList(new HXNativeAdData(context))), listener::onAdLoadFailed);
    }
}
