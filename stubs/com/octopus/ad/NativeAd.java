package com.octopus.ad;

import android.content.Context;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class NativeAd extends OctopusAd {

    private final NativeAdListener listener;

    public NativeAd(Context context, String posId, NativeAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> listener.onAdLoaded(new NativeAdResponse(context, "信息流广告")), listener::onAdFailed);
    }
}
