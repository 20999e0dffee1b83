/*
 * Load result for a banner: the ad, or the error.
 */
package com.garvevel.sdk.core.ad.banner;

import com.garvevel.sdk.bean.AdError;

public interface BannerAdLoadListener {
    void onLoadSuccess(IBannerAd bannerAd);

    void onLoadFail(AdError adError);
}
