package com.engine.turbo.sdk.tn;

import android.app.Activity;

import java.util.Map;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAdListener;

/**
 * Listener of a reward video: the mediation's events arrive as the reward callbacks, on the main
 * thread. The ad's exposure is its play start, a verified reward is a reward success, and a video
 * error or a show failure is a play error.
 */
public abstract class RewardAdListener implements CalreTraMediationAdListener {
    private Activity activity;
    private MKRewardAd ad;

    public void setAd(Activity activity, MKRewardAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public abstract void onRewardAdLoadSuccess(MKAdInfo mkAdInfo);

    public abstract void onRewardAdLoadError(MKError error, String message);

    public abstract void onRewardAdPlayStart(MKAdInfo mkAdInfo);

    public abstract void onRewardAdPlayError(MKError error, String message);

    public abstract void onRewardAdPlayEnd(MKAdInfo mkAdInfo);

    public abstract void onRewardAdClosed(MKAdInfo mkAdInfo);

    public abstract void onRewardAdClicked(MKAdInfo mkAdInfo);

    public abstract void onRewardSuccess(MKAdInfo mkAdInfo);

    @Override
    public void onAdLoaded() {
        onRewardAdLoadSuccess(new MKAdInfo());
    }

    @Override
    public void onAdFailed(AMPSError error) {
        onRewardAdLoadError(new MKError(error), error.getMessage());
    }

    @Override
    public void onAdShow() {
        onRewardAdPlayStart(new MKAdInfo());
    }

    @Override
    public void onAdClicked() {
        onRewardAdClicked(new MKAdInfo());
    }

    @Override
    public void onRewardArrived(boolean verified, int amount, Map<String, Object> extra) {
        if (verified) {
            onRewardSuccess(new MKAdInfo());
        }
    }

    @Override
    public void onVideoPlayEnd() {
        onRewardAdPlayEnd(new MKAdInfo());
    }

    @Override
    public void onVideoError() {
        onRewardAdPlayError(new MKError("-1", "video error"), "video error");
    }

    @Override
    public void onAdShowFailed(AMPSError error) {
        onRewardAdPlayError(new MKError(error), error.getMessage());
    }

    @Override
    public void onAdDismiss() {
        onRewardAdClosed(new MKAdInfo());
    }
}
