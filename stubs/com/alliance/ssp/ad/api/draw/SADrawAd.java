package com.alliance.ssp.ad.api.draw;

import android.content.Context;
import android.view.View;

import com.alliance.ssp.ad.api.SAAd;

import adstub.StubAds;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SADrawAd extends SAAd {

    private final Context context;
    private SADrawAdInteractionListener listener;

    public SADrawAd(Context context) {
        this.context = context;
    }

    public void setDrawAdInteractionListener(SADrawAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no video events arrive, unlike the SDK's draw video.
     */
    public void setDrawAdVideoListener(SADrawAdVideoListener listener) {
    }

    public void render() {
        View view = StubAds.exposing(context, "信息流广告", listener::onAdShow);
        StubAds.post(() -> listener.onRenderSuccess(view));
    }
}
