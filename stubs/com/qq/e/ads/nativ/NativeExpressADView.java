/*
 * Each view draws one placeholder child on render and posts render success afterwards. destroy
 * marks the view invalid and empties it. Exposure is posted on every attach.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAds;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Draws the placeholder into this view. */
    public void render() {
        removeAllViews();
        addView(StubAds.view(getContext(), "信息流广告"));
        StubAds.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StubAds.post(() -> listener.onADExposure(this));
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public int getECPM() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
