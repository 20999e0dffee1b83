package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SDMRewardVideoListener {
    void onAdLoaded();

    void onAdLoadFail(AdError error);

    void onAdReward();

    void onAdPlayStart();

    void onAdPlayEnd();

    void onAdPlayFailed(AdError error);

    void onAdClick();

    void onAdClose();

    void onDeeplinkCallback(boolean success);
}
