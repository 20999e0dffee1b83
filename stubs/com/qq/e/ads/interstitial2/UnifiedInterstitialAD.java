package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAds;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.load(posId, () -> {
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        },
                () -> listener.onNoAD(new AdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        StubAds.dialog(activity, "插屏广告", listener::onADClosed);
        StubAds.post(listener::onADOpened, listener::onADExposure);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public int getECPM() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
