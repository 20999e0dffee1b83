package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SDMInterstitialListener {
    void onAdLoaded();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdLoadFail(AdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onDeeplinkCallback(boolean success);

    void onAdShowFail(AdError error);
}
