/*
 * Wraps the first ad of a successful reply in a SplashAd. The caller's timeout, when above 0,
 * replaces the 5-second default.
 */
package com.garvevel.sdk.core.ad.splash;

import android.content.Context;

import com.garvevel.sdk.bean.AdError;
import com.garvevel.sdk.bean.AdResponseBean;
import com.garvevel.sdk.bean.AdSlot;
import com.garvevel.sdk.core.AdEventLoader;

/** Loads a splash ad for the slot, waiting at most timeout seconds for the ad server. */
public class SplashAdEventLoader extends AdEventLoader {
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, AdSlot adSlot, SplashAdLoadListener listener, int timeout) {
        super(context, adSlot, timeout);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(AdResponseBean adResponseBean) {
        // Any further ads in the reply are dropped.
        listener.onLoadSuccess(new SplashAd(context, adResponseBean.getAds().get(0)));
    }

    @Override
    protected void onLoadFail(AdError adError) {
        listener.onLoadFail(adError);
    }
}
