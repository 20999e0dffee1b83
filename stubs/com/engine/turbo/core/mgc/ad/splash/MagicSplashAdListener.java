package com.engine.turbo.core.mgc.ad.splash;

import com.engine.turbo.core.mgc.manage.MagicAdError;

import java.util.Map;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public interface MagicSplashAdListener {
    void onMgcSplashAdLoaded(MagicSplashAd ad);

    void onMgcSplashAdError(MagicSplashAd ad, MagicAdError error);

    void onMgcSplashAdShow(MagicSplashAd ad);

    void onMgcSplashAdClick(MagicSplashAd ad);

    void onMgcSplashAdHidden(MagicSplashAd ad);

    void onMgcSplashAdSkip(MagicSplashAd ad);

    void onMgcSplashAdTimeout(MagicSplashAd ad);

    void onMgcSplashAdData(MagicSplashAd ad, Map<String, Object> data);

    void onMgcSplashAdDidExposure(MagicSplashAd ad);

    void onMgcSplashAdDidFinish(MagicSplashAd ad);
}
