package com.hxad.sdk.ad.nativead.inner;

import com.hxad.sdk.model.HXErrorInfo;

import android.view.View;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface HXNativeAdInteractionListener {
    void onAdClicked();

    void onAdExposed();

    void onAdExposedFailed();

    void onAdClosed();

    void onRenderFail(HXErrorInfo error);

    void onRenderSuccess(View view, float width, float height);
}
