/*
 * Each load here answers through StubAds.load with newly built placeholder ads, where the real SDK
 * requests ads from its server; the position id is the only scene field every load reads, and feed
 * loads also read the ad count.
 */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstub.StubAds;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class KsLoadManager {

    /** Scenes with no position id (0) get no fill. */
    private static String placement(KsScene scene) {
        return scene.posId > 0 ? String.valueOf(scene.posId) : "";
    }

    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        StubAds.load(placement(scene), () -> listener.onBannerAdLoad(new KsBannerAd()),
                () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StubAds.load(placement(scene), () -> {
            // The request result is fixed at one ad, whatever ad count the scene asked for.
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        StubAds.load(placement(scene), () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StubAds.load(placement(scene), () -> {
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            // The result and load callbacks get the same one-ad list back to back, while the real
            // SDK reports the load only once the video is cached.
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    /** Answers the scene's number of feed ads. */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        StubAds.load(placement(scene), () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        StubAds.load(placement(scene), () -> listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd())),
                () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(KsBannerAd ad);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }
}
