package com.engine.turbo.core.mgc.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.engine.turbo.core.mgc.manage.MagicAdError;

import java.util.HashMap;

import adstub.StubAds;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public class MagicSplashAd {

    private final String tagId;
    private MagicSplashAdListener listener;

    public MagicSplashAd(Context context, String tagId, int width, int height, HashMap<String, String> extra) {
        this.tagId = tagId;
    }

    public void loadAd(MagicSplashAdListener listener) {
        this.listener = listener;
        StubAds.load(tagId, () -> listener.onMgcSplashAdLoaded(this), () -> listener.onMgcSplashAdError(this, MagicAdError.noFill()));
    }

    /** In the container; finishes on 跳过 or after the countdown. */
    public void show(Activity activity, ViewGroup container) {
        StubAds.splash(container, "开屏广告", () -> listener.onMgcSplashAdDidFinish(this));
        StubAds.post(() -> listener.onMgcSplashAdShow(this), () -> listener.onMgcSplashAdDidExposure(this));
    }

    public int getBidPrice() {
        return 25;
    }

    public void destroy() {
    }
}
