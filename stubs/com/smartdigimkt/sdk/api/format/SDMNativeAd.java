package com.smartdigimkt.sdk.api.format;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import adstub.StubAds;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMNativeAd extends SDMBaseAd {

    private SDMNativeAdListener listener;

    SDMNativeAd(Context context) {
        super(context, "");
    }

    public boolean isAdReady() {
        return true;
    }

    /** A template ad: the SDK draws it (getMediaView). */
    public boolean isTemplateAd() {
        return true;
    }

    public String getTitle() {
        return "广告";
    }

    public void setListener(SDMNativeAdListener listener) {
        this.listener = listener;
    }

    public View getMediaView(Context context, SDMNativeAdMediaViewListener mediaListener) {
        return StubAds.view(context, "信息流广告");
    }

    public ViewGroup getCustomAdContainer() {
        return new FrameLayout(context);
    }

    public void onResume() {
    }

    /** Registers the shown ad; it reports its exposure. */
    public void registerAdView(ViewGroup container, List<View> clickViews, Object a, Object b, Object c) {
        StubAds.post(listener::onAdShow);
    }
}
