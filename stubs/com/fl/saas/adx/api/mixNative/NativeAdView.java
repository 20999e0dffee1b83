package com.fl.saas.adx.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }
}
