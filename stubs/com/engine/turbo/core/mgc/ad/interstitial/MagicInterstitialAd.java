package com.engine.turbo.core.mgc.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.engine.turbo.core.mgc.manage.MagicAdError;

import adstub.StubAds;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public class MagicInterstitialAd {

    private final String tagId;
    private MagicInterstitialListener listener;

    public MagicInterstitialAd(Context context, String tagId, int width, int height) {
        this.tagId = tagId;
    }

    public void loadAd(MagicInterstitialListener listener) {
        this.listener = listener;
        StubAds.load(tagId, () -> listener.onMgcInterstitialAdLoaded(this),
                () -> listener.onMgcInterstitialAdError(this, MagicAdError.noFill()));
    }

    /** A dialog that closes on 关闭 or after the countdown. */
    public void showDialog(Activity activity) {
        StubAds.dialog(activity, "插屏广告", () -> listener.onMgcInterstitialAdClose(this));
        StubAds.post(() -> listener.onMgcInterstitialAdShow(this), () -> listener.onMgcInterstitialAdDidExposure(this));
    }

    public int getBidPrice() {
        return 25;
    }

    public void destroy() {
    }
}
