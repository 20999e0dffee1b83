/*
 * Shown with no container, unlike the banner, feed and splash ads.
 */
package com.garvevel.sdk.core.ad.interstitial;

/** A loaded interstitial ad. */
public interface IInterstitialAd {
    void showAd();

    void setInteractionListener(InteractionListener interactionListener);

    String getEcpm();
}
