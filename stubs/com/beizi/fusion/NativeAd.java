package com.beizi.fusion;

import android.content.Context;

import adstub.StubAds;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class NativeAd extends BeiZiAd {

    private final NativeAdListener listener;

    public NativeAd(Context context, String posId, NativeAdListener listener, long timeoutMs, int count) {
        super(context, posId);
        this.listener = listener;
    }

    /** Answers the ad's view, which reports its exposure once on screen. */
    public void loadAd(float widthDp, float heightDp) {
        StubAds.load(posId, () -> listener.onAdLoaded(StubAds.exposing(context, "信息流广告", listener::onAdShown)),
                () -> listener.onAdFailed(StubAds.NO_FILL));
    }
}
