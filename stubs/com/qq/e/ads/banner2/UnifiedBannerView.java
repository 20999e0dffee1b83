/*
 * Banner placeholder view: loadAD asks StubAds for fill, then swaps in one placeholder child and
 * reports receipt, or reports no-ad; exposure is posted on each attach.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAds;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.load(posId, () -> {
            removeAllViews();
            addView(StubAds.view(getContext(), "横幅广告"));
            listener.onADReceive();
        },
                () -> listener.onNoAD(new AdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StubAds.post(listener::onADExposure);
    }

    public int getECPM() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
