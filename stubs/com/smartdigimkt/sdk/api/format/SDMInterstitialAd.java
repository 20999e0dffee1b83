package com.smartdigimkt.sdk.api.format;

import android.app.Activity;
import android.content.Context;

import adstub.StubAds;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMInterstitialAd extends SDMBaseAd {

    private SDMInterstitialListener listener;

    public SDMInterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(SDMInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(listener::onAdLoaded, listener::onAdLoadFail);
    }

    public void show(Activity activity) {
        StubAds.dialog(activity, "插屏广告", listener::onAdClose);
        StubAds.post(listener::onAdShow);
    }
}
