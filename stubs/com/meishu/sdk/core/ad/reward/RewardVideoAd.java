package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAd;

import java.util.HashMap;

import adstub.StubAds;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class RewardVideoAd extends MsAd {

    private RewardInteractionListener listener;
    private RewardAdMediaListener mediaListener;

    /** Plays once the listeners are set: exposure, start, end, reward, close. */
    public void showAd(Activity activity) {
        StubAds.post(() -> listener.onAdExposure(), () -> mediaListener.onVideoStart(), () -> mediaListener.onVideoCompleted(),
                () -> listener.onReward(new HashMap<>()), () -> listener.onAdClosed());
    }

    public void setInteractionListener(RewardInteractionListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(RewardAdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
