package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class KsBannerAd extends KsAd {

    public View getView(Context context, BannerAdInteractionListener listener, KsAdVideoPlayConfig config) {
        StubAds.post(listener::onAdShow);
        return StubAds.view(context, "横幅广告");
    }

    public interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();

        void onAdShowError(int code, String extra);
    }
}
