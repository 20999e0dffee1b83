package com.engine.turbo.sdk.tn;

import android.app.Activity;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAdListener;

/**
 * Listener of a splash ad: the mediation's events arrive as the splash callbacks, on the main
 * thread. A show failure is reported as an error, like a failed load.
 */
public abstract class SplashAdListener implements CalreTraMediationAdListener {
    private Activity activity;
    private MKSplashAd ad;

    public void setAd(Activity activity, MKSplashAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public abstract void onSplashAdLoad(MKAdInfo mkAdInfo);

    public abstract void onSplashAdShow(MKAdInfo mkAdInfo);

    public abstract void onSplashAdError(MKError error, String message);

    public abstract void onSplashAdDismiss(MKAdInfo mkAdInfo);

    public abstract void onSplashAdClick(MKAdInfo mkAdInfo);

    @Override
    public void onAdLoaded() {
        onSplashAdLoad(new MKAdInfo());
    }

    @Override
    public void onAdFailed(AMPSError error) {
        onSplashAdError(new MKError(error), error.getMessage());
    }

    @Override
    public void onAdShow() {
        onSplashAdShow(new MKAdInfo());
    }

    @Override
    public void onAdClicked() {
        onSplashAdClick(new MKAdInfo());
    }

    @Override
    public void onAdDismiss() {
        onSplashAdDismiss(new MKAdInfo());
    }

    @Override
    public void onAdShowFailed(AMPSError error) {
        onSplashAdError(new MKError(error), error.getMessage());
    }
}
