package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

import adstub.StubAds;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class KsRewardVideoAd extends KsAd {

    private RewardAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays at once: start, end, reward, page closed. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        StubAds.post(listener::onVideoPlayStart, listener::onVideoPlayEnd, listener::onRewardVerify, listener::onPageDismiss);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStep);

        void onExtraRewardVerify(int extraRewardAmount);

        void onRewardVerify(Map<String, Object> map);
    }
}
