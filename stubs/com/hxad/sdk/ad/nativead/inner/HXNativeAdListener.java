package com.hxad.sdk.ad.nativead.inner;

import com.hxad.sdk.model.HXErrorInfo;

import java.util.List;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface HXNativeAdListener {
    void onAdLoadSucceed(List<HXNativeAdData> list);

    void onAdLoadFailed(HXErrorInfo error);
}
