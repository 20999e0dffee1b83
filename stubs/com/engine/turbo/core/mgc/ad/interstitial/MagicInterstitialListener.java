package com.engine.turbo.core.mgc.ad.interstitial;

import com.engine.turbo.core.mgc.manage.MagicAdError;

import java.util.Map;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public interface MagicInterstitialListener {
    void onMgcInterstitialAdLoaded(MagicInterstitialAd ad);

    void onMgcInterstitialAdError(MagicInterstitialAd ad, MagicAdError error);

    void onMgcInterstitialAdShow(MagicInterstitialAd ad);

    void onMgcInterstitialAdClick(MagicInterstitialAd ad);

    void onMgcInterstitialAdClose(MagicInterstitialAd ad);

    void onMgcInterstitialAdHidden(MagicInterstitialAd ad);

    void onMgcInterstitialAdData(MagicInterstitialAd ad, Map<String, Object> data);

    void onMgcInterstitialAdDidExposure(MagicInterstitialAd ad);

    void onMgcInterstitialAdDidFinish(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoStart(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoEnd(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoError(MagicInterstitialAd ad, String errMsg, String errCode);
}
