package com.octopus.ad;

import android.content.Context;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class BannerAd extends OctopusAd {

    private final BannerAdListener listener;

    public BannerAd(Context context, String posId, BannerAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> listener.onAdLoaded(new NativeAdResponse(context, "横幅广告")), listener::onAdFailed);
    }
}
