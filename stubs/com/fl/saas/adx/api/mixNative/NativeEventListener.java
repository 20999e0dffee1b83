package com.fl.saas.adx.api.mixNative;

import com.fl.saas.adx.base.exception.FLError;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface NativeEventListener {
    void onAdImpressed(NativeAdView view);

    void onAdClicked(NativeAdView view);

    void onAdClose(NativeAdView view);

    void onAdVideoStart(NativeAdView view);

    void onAdVideoEnd(NativeAdView view);

    void onAdVideoProgress(NativeAdView view, long progress);

    void onAdFailed(NativeAdView view, FLError error);
}
