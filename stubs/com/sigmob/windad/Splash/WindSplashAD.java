/*
 * Draws a local placeholder, unlike Sigmob, and never reports click or skip.
 */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAd;

import adstub.StubAds;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class WindSplashAD extends WindAd {

    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request.placementId);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> listener.onSplashAdLoadSuccess(placementId), error -> listener.onSplashAdLoadFail(error, placementId));
    }

    public void show(ViewGroup container) {
        StubAds.splash(container, "开屏广告", () -> listener.onSplashAdClose(placementId));
        StubAds.post(() -> listener.onSplashAdShow(placementId));
    }
}
