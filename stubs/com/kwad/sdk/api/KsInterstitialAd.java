package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StubAds;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class KsInterstitialAd extends KsAd {

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Closing reports the close, then the page going away. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StubAds.dialog(activity, "插屏广告", () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
        StubAds.post(listener::onAdShow);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
