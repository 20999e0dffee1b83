package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.loader.InteractionListener;

import adstub.StubAds;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class InterstitialAd extends MsAd {

    private InteractionListener listener;

    /** The listener is set after showAd, so every event comes later. */
    public void showAd(Activity activity) {
        StubAds.dialog(activity, "插屏广告", () -> listener.onAdClosed());
        StubAds.post(() -> listener.onAdExposure());
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }
}
