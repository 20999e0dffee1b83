/*
 * Hands the whole reply to an InterstitialAd and tells it the screen type from the slot's scene.
 * Failures pass through unchanged.
 */
package com.garvevel.sdk.core.ad.interstitial;

import android.app.Activity;

import com.garvevel.sdk.bean.AdError;
import com.garvevel.sdk.bean.AdResponseBean;
import com.garvevel.sdk.bean.AdSlot;
import com.garvevel.sdk.core.AdEventLoader;

/** Loads an interstitial for the slot; the slot's scene is the AdInterstialFormat it is shown in. */
public class InterstitialAdEventLoader extends AdEventLoader {
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity context, AdSlot adSlot, InterstitialAdLoadListener listener) {
        // Takes an Activity, so the cast in onLoaded always holds. 0 selects the default 5-second
        // timeout.
        super(context, adSlot, 0);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(AdResponseBean adResponseBean) {
        InterstitialAd interstitialAd = new InterstitialAd((Activity) context);
        interstitialAd.setAdResponseBean(adResponseBean);
        // The scene is passed on as it is, with no check against the AdInterstialFormat values.
        interstitialAd.setScreenType(adSlot.getScene());
        listener.onLoadSuccess(interstitialAd);
    }

    @Override
    protected void onLoadFail(AdError adError) {
        listener.onLoadFail(adError);
    }
}
