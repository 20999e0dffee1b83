package com.fl.saas.adx.base.interfaces;

import com.fl.saas.adx.base.exception.FLError;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface AdViewSpreadListener {
    void onAdDisplay();

    void onAdFailed(FLError error);

    void onAdClose();

    void onAdClick(String url);
}
