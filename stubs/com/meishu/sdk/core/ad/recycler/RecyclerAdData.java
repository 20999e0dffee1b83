package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.loader.InteractionListener;

import adstub.StubAds;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class RecyclerAdData extends MsAd {

    private InteractionListener listener;
    private View view;

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's view; it reports its exposure once on screen. */
    public View getAdView(Context context) {
        if (view == null) {
            view = StubAds.exposing(context, "信息流广告", () -> {
                if (listener != null) {
                    listener.onAdExposure();
                }
            });
        }
        return view;
    }

    public void destroy() {
        view = null;
    }
}
