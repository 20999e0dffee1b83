package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class KsSplashScreenAd extends KsAd {

    /** The splash; it starts showing at once and ends on 跳过 or after the countdown. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        StubAds.post(listener::onAdShowStart);
        return StubAds.closable(context, "开屏广告", "跳过", listener::onAdShowEnd);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
