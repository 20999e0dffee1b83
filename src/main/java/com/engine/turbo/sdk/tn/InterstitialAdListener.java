/*
 * Adapts the mediation's ad callbacks to the host's interstitial callbacks: each mediation event
 * forwards to one abstract method, with a new, empty MKAdInfo for plain events and an MKError
 * built from the AMPSError for failures. The host subclasses this and supplies all eight abstract
 * methods, as SplashInterstitialParams does.
 */
package com.engine.turbo.sdk.tn;

import android.app.Activity;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAdListener;

/**
 * Listener of an interstitial: the mediation's events arrive as the interstitial callbacks, on the
 * main thread. Video start and end are play and end; a show failure is an ad error.
 */
public abstract class InterstitialAdListener implements CalreTraMediationAdListener {
    private Activity activity;
    private MKInterstitialAd ad;

    public void setAd(Activity activity, MKInterstitialAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public abstract void onInterstitialAdLoad(MKAdInfo mkAdInfo);

    public abstract void onInterstitialAdLoadFail(MKError error, String message);

    public abstract void onInterstitialAdShow(MKAdInfo mkAdInfo);

    public abstract void onInterstitialAdClick(MKAdInfo mkAdInfo);

    public abstract void onInterstitialAdPlay(MKAdInfo mkAdInfo);

    public abstract void onInterstitialAdEnd(MKAdInfo mkAdInfo);

    public abstract void onInterstitialAdDismiss(MKAdInfo mkAdInfo);

    public abstract void onInterstitialAdError(MKError error, String message);

    @Override
    public void onAdLoaded() {
        onInterstitialAdLoad(new MKAdInfo());
    }

    @Override
    public void onAdFailed(AMPSError error) {
        // The message goes both inside the MKError and as the separate argument, so the two carry
        // the same text.
        onInterstitialAdLoadFail(new MKError(error), error.getMessage());
    }

    @Override
    public void onAdShow() {
        onInterstitialAdShow(new MKAdInfo());
    }

    @Override
    public void onAdClicked() {
        onInterstitialAdClick(new MKAdInfo());
    }

    @Override
    public void onVideoPlayStart() {
        onInterstitialAdPlay(new MKAdInfo());
    }

    @Override
    public void onVideoPlayEnd() {
        onInterstitialAdEnd(new MKAdInfo());
    }

    @Override
    public void onAdDismiss() {
        onInterstitialAdDismiss(new MKAdInfo());
    }

    /**
     * Kept apart from onAdFailed, so the host can treat a failed show differently from a failed
     * load, as SplashInterstitialParams does in its logs.
     */
    @Override
    public void onAdShowFailed(AMPSError error) {
        onInterstitialAdError(new MKError(error), error.getMessage());
    }
}
