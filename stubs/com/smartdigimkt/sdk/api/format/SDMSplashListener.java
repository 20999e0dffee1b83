package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SDMSplashListener {
    void onAdLoaded(boolean loadSuccess);

    void onAdLoadTimeout();

    void onAdLoadFail(AdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose(SDMSplashAdExtraInfo info);

    void onDeeplinkCallback(boolean success);

    void onAdShowFail(AdError error);
}
