package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class CSJSplashAd extends PangleAd {

    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        super(context);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The splash; it reports its exposure once shown and closes on 跳过 or after the countdown. */
    public View getSplashView() {
        StubAds.post(() -> listener.onSplashAdShow(this));
        return StubAds.closable(context, "开屏广告", "跳过", () -> listener.onSplashAdClose(this, 1));
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
