/*
 * The activity is ignored; show, video end, a valid reward of amount 1, and close go to
 * StubAds.post in that order, so the reward is never withheld.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import adstub.StubAds;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class TTRewardVideoAd extends PangleAd {

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context) {
        super(context);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays at once: show, video end, reward, close. */
    public void showRewardVideoAd(Activity activity) {
        StubAds.post(listener::onAdShow, listener::onVideoComplete, () -> {
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onRewardVerify(true, 1, "", 0, "");
        }, listener::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }
}
