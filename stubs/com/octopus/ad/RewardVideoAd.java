package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

import adstub.StubAds;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class RewardVideoAd extends OctopusAd {

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onRewardVideoAdLoaded();
            listener.onRewardVideoCached(true);
        }, listener::onRewardVideoAdFailedToLoad);
    }

    /** Plays at once: shown, end, reward, close. */
    public void show(Activity activity) {
        StubAds.post(listener::onRewardVideoAdShown, listener::onRewardVideoAdComplete,
                () -> listener.onRewarded(new RewardItem()), listener::onRewardVideoAdClosed);
    }
}
