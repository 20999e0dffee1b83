package com.smartdigimkt.sdk.api.format;

import android.content.Context;
import android.view.ViewGroup;

import com.smartdigimkt.sdk.api.SDMAdRequest;

import adstub.StubAds;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMSplashAd extends SDMBaseAd {

    private SDMSplashListener listener;

    public SDMSplashAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(SDMSplashListener listener) {
        this.listener = listener;
    }

    public void load(SDMAdRequest request) {
        // Fill always reports loadSuccess true; the stub never calls onAdLoadTimeout or
        // onAdShowFail.
        load(() -> listener.onAdLoaded(true), listener::onAdLoadFail);
    }

    public void show(ViewGroup container) {
        StubAds.splash(container, "开屏广告", () -> listener.onAdClose(new SDMSplashAdExtraInfo()));
        StubAds.post(listener::onAdShow);
    }
}
