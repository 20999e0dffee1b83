package com.hxad.sdk.ad.nativead.inner;

import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXNativeAdData {

    private final Context context;
    private HXNativeAdInteractionListener listener;

    public HXNativeAdData(Context context) {
        this.context = context;
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Draws the placeholder; the listener gets its view, then hears of its exposure once on screen. */
    public void render() {
        View view = StubAds.exposing(context, "信息流广告", listener::onAdExposed);
        StubAds.post(() -> listener.onRenderSuccess(view, 0, 0));
    }
}
