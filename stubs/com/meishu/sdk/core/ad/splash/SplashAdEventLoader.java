package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;

import adstub.StubAds;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SplashAdEventLoader {

    private final MsAdSlot slot;
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, MsAdSlot slot, SplashAdLoadListener listener, int renderTimeoutMs) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.load(slot, () -> {
            Splash ad = new Splash();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }

    public void destroy() {
    }

    /** The listener is set after showAd, so every event comes later. */
    private static class Splash extends MsAd implements ISplashAd {
        private SplashInteractionListener listener;

        @Override
        public void showAd(ViewGroup container) {
            StubAds.splash(container, "开屏广告", () -> listener.onAdClosed());
            StubAds.post(() -> listener.onAdExposure());
        }

        @Override
        public void setInteractionListener(SplashInteractionListener listener) {
            this.listener = listener;
        }
    }
}
