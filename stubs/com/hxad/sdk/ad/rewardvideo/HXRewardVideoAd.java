package com.hxad.sdk.ad.rewardvideo;

import android.content.Context;

import com.hxad.sdk.ad.HXAd;
import com.hxad.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.hxad.sdk.config.HXRequestConfig;

import java.util.HashMap;

import adstub.StubAds;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXRewardVideoAd extends HXAd {

    private final HXRewardVideoListener listener;

    public HXRewardVideoAd(Context context, HXRequestConfig config, HXRewardVideoListener listener) {
        super(context, config);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdLoadSucceed, listener::onAdLoadFailed);
    }

    /** Plays at once: exposure, video end, reward, close. */
    public void showAd(Context activity) {
        StubAds.post(listener::onAdExposed, listener::onVideoComplete, () -> listener.onReward(true, 1, new HashMap<>()),
                listener::onAdClosed);
    }
}
