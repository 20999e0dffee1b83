package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

import adstub.StubAds;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class RewardedVideoAd extends BeiZiAd {

    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String posId, RewardedVideoAdListener listener, long timeoutMs, int type) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(posId, () -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
            listener.onRewardedVideoCacheSuccess();
        }, () -> listener.onRewardedVideoAdFailedToLoad(StubAds.NO_FILL));
    }

    /** Plays at once: shown, video end, reward, close. */
    public void showAd(Activity activity) {
        StubAds.post(listener::onRewardedVideoAdShown, listener::onRewardedVideoComplete, listener::onRewarded,
                listener::onRewardedVideoAdClosed);
    }
}
