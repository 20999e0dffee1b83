package com.smartdigimkt.sdk.api.format;

import android.content.Context;

import com.smartdigimkt.sdk.api.SDMAdRequest;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMNative extends SDMBaseAd {

    private SDMNativeLoadListener listener;

    public SDMNative(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(SDMNativeLoadListener listener) {
        this.listener = listener;
    }

    public void load(SDMAdRequest request) {
        load(() -> listener.onAdLoaded(new SDMNativeAd(context)), listener::onAdLoadFail);
    }
}
