package com.hxad.sdk.ad.icon;

import android.content.Context;
import android.graphics.Color;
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

    /** Puts the icon, a 56 dp placeholder square in its own colour, in the container. */
    public void showAd(ViewGroup container) {
        TextView icon = StubAds.view(container.getContext(), "广告");
        int size = (int) (56 * container.getResources().getDisplayMetrics().density);
        icon.setBackgroundColor(Color.rgb(0xE6, 0x4A, 0x19));
        icon.setMinHeight(0);
        icon.setTextSize(12);
        container.removeAllViews();
        container.addView(icon, new ViewGroup.LayoutParams(size, size));
        StubAds.post(listener::onAdExposed);
    }
}
