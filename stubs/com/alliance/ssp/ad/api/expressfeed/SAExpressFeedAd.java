package com.alliance.ssp.ad.api.expressfeed;

import android.content.Context;
import android.view.View;

import com.alliance.ssp.ad.api.SAAd;

import adstub.StubAds;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SAExpressFeedAd extends SAAd {

    private final Context context;
    private SAExpressFeedAdInteractionListener listener;

    public SAExpressFeedAd(Context context) {
        this.context = context;
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Draws the placeholder: the listener gets its view, then hears of its exposure once on screen. */
    public void render() {
        View view = StubAds.exposing(context, "信息流广告", listener::onAdShow);
        StubAds.post(() -> listener.onRenderSuccess(view));
    }
}
