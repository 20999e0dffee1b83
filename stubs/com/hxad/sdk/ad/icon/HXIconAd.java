package com.hxad.sdk.ad.icon;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxad.sdk.ad.HXAd;
import com.hxad.sdk.ad.icon.inner.HXIconListener;
import com.hxad.sdk.config.HXRequestConfig;

import adstub.StubAds;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXIconAd extends HXAd {

    private final HXIconListener listener;

    public HXIconAd(Context context, HXRequestConfig config, HXIconListener listener) {
        super(context, config);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdLoadSucceed, listener::onAdLoadFailed);
    }

    /** Puts the icon (a small placeholder filling the container) in the container. */
    public void showAd(ViewGroup container) {
        TextView icon = StubAds.view(container.getContext(), "广告");
        icon.setMinHeight(0);
        icon.setTextSize(12);
        container.removeAllViews();
        container.addView(icon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StubAds.post(listener::onAdExposed);
    }
}
