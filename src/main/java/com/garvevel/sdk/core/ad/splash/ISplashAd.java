/*
 * The splash ad the app shows in a container of its own after loading.
 */
package com.garvevel.sdk.core.ad.splash;

import android.view.ViewGroup;

/** A loaded splash ad. */
public interface ISplashAd {
    void showAd(ViewGroup container);

    void setInteractionListener(SplashInteractionListener splashInteractionListener);

    String getEcpm();
}
