package com.octopus.ad;

import android.content.Context;
import android.view.View;

import com.octopus.ad.internal.nativead.NativeAdEventListener;

import adstub.StubAds;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class NativeAdResponse {

    private final View view;
    private NativeAdEventListener listener;

    NativeAdResponse(Context context, String word) {
        view = StubAds.exposing(context, word, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    /** The ad's view; it reports its exposure once on screen. */
    public View getNativeView() {
        return view;
    }
}
