/*
 * Load result for an interstitial: the ad, or the error.
 */
package com.garvevel.sdk.core.ad.interstitial;

import com.garvevel.sdk.bean.AdError;

public interface InterstitialAdLoadListener {
    void onLoadSuccess(IInterstitialAd interstitialAd);

    void onLoadFail(AdError adError);
}
