package com.smartdigimkt.sdk.api.format;

import android.app.Activity;
import android.content.Context;

import adstub.StubAds;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMRewardedVideoAd extends SDMBaseAd {

    private SDMRewardVideoListener listener;

    public SDMRewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(SDMRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(listener::onAdLoaded, listener::onAdLoadFail);
    }

    /** Plays at once: start, end, reward, close. */
    public void show(Activity activity) {
        StubAds.post(listener::onAdPlayStart, listener::onAdPlayEnd, listener::onAdReward, listener::onAdClose);
    }
}
