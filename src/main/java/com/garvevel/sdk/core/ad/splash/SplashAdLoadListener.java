/*
 * Load result for a splash: the ad, or the error.
 */
package com.garvevel.sdk.core.ad.splash;

import com.garvevel.sdk.bean.AdError;

public interface SplashAdLoadListener {
    void onLoadSuccess(ISplashAd splashAd);

    void onLoadFail(AdError adError);
}
