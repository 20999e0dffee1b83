package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

import adstub.StubAds;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class InterstitialAd extends BeiZiAd {

    private final InterstitialAdListener listener;

    /**
     * Ignores timeoutMs and type; the BeiZi SDK applies the timeout to loading.
     */
    public InterstitialAd(Context context, String posId, InterstitialAdListener listener, long timeoutMs, int type) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(posId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, () -> listener.onAdFailed(StubAds.NO_FILL));
    }

    public void showAd(Activity activity) {
        StubAds.dialog(activity, "插屏广告", listener::onAdClosed);
        StubAds.post(listener::onAdShown);
    }
}
