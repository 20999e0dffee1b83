package com.jiaads.advista.sdk;

import android.app.Activity;
import android.app.Application;

import com.jiaads.advista.mob.ad.TemplateAd;
import com.jiaads.advista.mob.ad.listener.AdListener;
import com.jiaads.advista.mob.ad.listener.RewardAdListener;

import adstub.StubAds;

/* Stand-in for the Advista ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class AdvistaSdk {

    private static final AdvistaSdk INSTANCE = new AdvistaSdk();

    public static AdvistaSdk getInstance() {
        return INSTANCE;
    }

    /** Starts at once; fails only without an app id. */
    public void init(String appId, Application application, InitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onInitFailed(-1, "appId is empty");
        } else {
            listener.onInitSuccess();
        }
    }

    public void loadSplashAd(Activity activity, AdLoadParams params, AdListener listener) {
        load(new TemplateAd(activity, "开屏广告", listener), params, listener, false);
    }

    public void loadInterstitialAd(Activity activity, AdLoadParams params, AdListener listener) {
        load(new TemplateAd(activity, "插屏广告", listener), params, listener, true);
    }

    public void loadRewardVideoAd(Activity activity, AdLoadParams params, RewardAdListener listener) {
        load(new TemplateAd(activity, "激励视频广告", listener), params, listener, true);
    }

    /** A fill is the loaded ad; a video ad then also reports its resource ready. */
    private void load(TemplateAd ad, AdLoadParams params, AdListener listener, boolean video) {
        StubAds.load(params.sposId, () -> {
            listener.onAdLoaded(ad);
            if (video) {
                listener.onResourceReady();
            }
        }, () -> listener.onLoadError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }
}
