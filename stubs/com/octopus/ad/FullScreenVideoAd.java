package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

import adstub.StubAds;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FullScreenVideoAd extends OctopusAd {

    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String posId, FullScreenVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onAdLoaded();
            listener.onAdCacheLoaded(true);
        }, listener::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        StubAds.dialog(activity, "插屏广告", listener::onAdClosed);
        StubAds.post(listener::onAdShown);
    }
}
