package com.fl.saas.adx.base.interfaces;

import android.view.View;

import com.fl.saas.adx.base.exception.FLError;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface AdViewBannerListener {
    void onReceived(View view);

    void onAdExposure();

    void onAdClick(String url);

    void onClosed();

    void onAdFailed(FLError error);
}
