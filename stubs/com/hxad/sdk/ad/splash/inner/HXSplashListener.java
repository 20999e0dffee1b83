package com.hxad.sdk.ad.splash.inner;

import com.hxad.sdk.model.HXErrorInfo;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface HXSplashListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo error);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo error);

    void onAdClicked();

    void onAdClosed();

    void onAdSkipped();
}
