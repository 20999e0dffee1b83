package com.fl.saas.adx.api.mixNative;

import com.fl.saas.adx.base.exception.FLError;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface NativeLoadListener {
    void onNativeAdLoaded(NativeAd ad);

    void onAdFailed(FLError error);
}
