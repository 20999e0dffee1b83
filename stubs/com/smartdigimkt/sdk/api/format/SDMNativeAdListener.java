package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SDMNativeAdListener {
    void onAdShow();

    void onAdClosed();

    void onAdClick();

    void onShowFailed(AdError error);

    void onDeeplinkCallback(boolean success);
}
