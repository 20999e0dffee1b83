package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class WindNativeAdData {

    private View view;

    /** The ad's view; the listener hears of its exposure once it is made. */
    public View getAdView(Context context, NativeADEventListener listener) {
        if (view == null) {
            view = StubAds.view(context, "信息流广告");
            StubAds.post(listener::onADExposed);
        }
        return view;
    }

    public void destroy() {
        view = null;
    }

    public interface NativeADEventListener {
        void onADExposed();

        void onADClicked();
    }
}
