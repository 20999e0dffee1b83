package com.fl.saas.adx.base.interfaces;

import android.view.ViewGroup;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SpreadLoadListener {
    void onADLoaded(SpreadAd ad);

    interface SpreadAd {
        boolean isAdReady();

        int getEcpm();

        void show(ViewGroup container);
    }
}
