package com.hxad.sdk.ad.icon.inner;

import com.hxad.sdk.model.HXErrorInfo;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface HXIconListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo error);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo error);

    void onAdClicked();

    void onAdClosed();
}
