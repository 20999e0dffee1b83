package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SDMNativeLoadListener {
    void onAdLoaded(SDMNativeAd ad);

    void onAdLoadFail(AdError error);
}
