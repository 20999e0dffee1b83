/*
 * What the app holds after a load: show the ad, listen to it, and read its price.
 */
package com.garvevel.sdk.core.ad.banner;

import android.view.ViewGroup;

/** A loaded banner ad. */
public interface IBannerAd {
    void showAd(ViewGroup container);

    void setInteractionListener(AdBannerListener adBannerListener);

    String getEcpm();
}
