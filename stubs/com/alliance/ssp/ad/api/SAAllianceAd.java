package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.api.draw.SADrawAd;
import com.alliance.ssp.ad.api.draw.SADrawAdLoadListener;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;

import java.util.Collections;

import adstub.StubAds;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SAAllianceAd {

    private final Activity activity;
    private SASplashAd splash;
    private SAInterstitialAd interstitial;
    private SARewardVideoAd reward;
    private SABannerAd banner;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * In this stub timeoutMs is ignored and onTimeOut is never called; in the SDK, onTimeOut
     * reports a load that outlasts the timeout.
     */
    public void loadSASplashAd(SAAllianceAdParams params, Object extra, int timeoutMs, SASplashAdLoadListener listener) {
        StubAds.load(params.posId, () -> {
            splash = new SASplashAd();
            listener.onResourceLoad();
            listener.onSplashAdLoad(splash);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void showSplash(ViewGroup container) {
        splash.show(container);
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        StubAds.load(params.posId, () -> {
            interstitial = new SAInterstitialAd();
            listener.onResourceLoad();
            listener.onInterstitialAdLoad(interstitial);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void showInterstitial(Activity activity) {
        interstitial.show(activity);
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        StubAds.load(params.posId, () -> {
            reward = new SARewardVideoAd();
            listener.onResourceLoad();
            listener.onRewardVideoAdLoad(reward);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    /**
     * The activity argument is ignored here and the reward callbacks run at once, unlike the SDK,
     * which plays the video in that activity.
     */
    public void showRewardAd(Activity activity) {
        reward.play();
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, Object extra, SAExpressFeedAdLoadListener listener) {
        StubAds.load(params.posId, () -> listener.onExpressFeedAdLoad(Collections.singletonList(new SAExpressFeedAd(activity))),
                () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void loadSABannerAd(SAAllianceAdParams params, Object extra, SABannerAdLoadListener listener) {
        StubAds.load(params.posId, () -> {
            View view = StubAds.view(activity, "横幅广告");
            banner = new SABannerAd(view);
            listener.onBannerAdLoad(banner, view);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void showBanner(ViewGroup container) {
        banner.show(container);
    }

    public void loadSADrawAd(SAAllianceAdParams params, SADrawAdLoadListener listener) {
        StubAds.load(params.posId, () -> listener.onDrawAdLoad(new SADrawAd(activity)),
                () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }
}
