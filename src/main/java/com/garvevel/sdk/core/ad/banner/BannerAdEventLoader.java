/*
 * Wraps the first ad of a successful reply in a BannerAd and passes load failures through
 * unchanged.
 */
package com.garvevel.sdk.core.ad.banner;

import android.content.Context;

import com.garvevel.sdk.bean.AdError;
import com.garvevel.sdk.bean.AdResponseBean;
import com.garvevel.sdk.bean.AdSlot;
import com.garvevel.sdk.core.AdEventLoader;

/** Loads a banner ad for the slot. */
public class BannerAdEventLoader extends AdEventLoader {
    private final BannerAdLoadListener listener;

    public BannerAdEventLoader(Context context, AdSlot adSlot, BannerAdLoadListener listener) {
        // 0 selects the base loader's default timeout of 5 seconds.
        super(context, adSlot, 0);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(AdResponseBean adResponseBean) {
        // Any further ads in the reply are dropped.
        listener.onLoadSuccess(new BannerAd(context, adResponseBean.getAds().get(0)));
    }

    @Override
    protected void onLoadFail(AdError adError) {
        listener.onLoadFail(adError);
    }
}
