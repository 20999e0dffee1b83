/*
 * Adapts the mediation's native express events to the host's abstract native callbacks, one to
 * one; render success and close pass their view on, while exposure and click get a new, empty
 * MKAdInfo.
 */
package com.engine.turbo.sdk.tn;

import android.app.Activity;
import android.view.View;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

/**
 * Listener of one rendered native ad: render, exposure, click and close.
 */
public abstract class NativeAdListener implements AMPSNativeAdExpressListener {
    private Activity activity;
    private MKNativeAd ad;

    public void setAd(Activity activity, MKNativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public abstract void onNativeADRenderSuccess(View view, float width, float height);

    public abstract void onNativeADRenderFail(MKError error);

    public abstract void onNativeADExposed(MKAdInfo mkAdInfo);

    public abstract void onNativeADClicked(MKAdInfo mkAdInfo);

    public abstract void onNativeADClose(View view);

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        onNativeADRenderSuccess(view, width, height);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // The int code becomes a string, e.g. 3001 becomes "3001"; the failing view is not passed
        // on.
        onNativeADRenderFail(new MKError(String.valueOf(code), message));
    }

    /**
     * The mediation's show event reaches the host as an exposure.
     */
    @Override
    public void onAdShow() {
        onNativeADExposed(new MKAdInfo());
    }

    @Override
    public void onAdClicked() {
        onNativeADClicked(new MKAdInfo());
    }

    @Override
    public void onAdClosed(View view) {
        onNativeADClose(view);
    }
}
