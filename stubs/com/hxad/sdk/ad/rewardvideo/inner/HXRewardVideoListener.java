package com.hxad.sdk.ad.rewardvideo.inner;

import com.hxad.sdk.model.HXErrorInfo;

import java.util.Map;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface HXRewardVideoListener {
    void onReward(boolean isReward, int rewardAmount, Map<String, Object> map);

    void onVideoComplete();

    void onVideoError();

    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo error);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo error);

    void onAdClicked();

    void onAdClosed();
}
