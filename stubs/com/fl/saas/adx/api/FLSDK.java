package com.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.adx.api.mixNative.NativeAd;
import com.fl.saas.adx.api.mixNative.NativeLoadListener;
import com.fl.saas.adx.base.exception.FLError;

import adstub.StubAds;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FLSDK {

    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        StubAds.load(params.key, () -> listener.onNativeAdLoaded(new NativeAd(context)),
                () -> listener.onAdFailed(new FLError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }
}
