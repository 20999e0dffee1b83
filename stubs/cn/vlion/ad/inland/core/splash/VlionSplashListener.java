package cn.vlion.ad.inland.core.splash;

import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public interface VlionSplashListener extends VlionInterstitialListener {
    void onAdSkip();
}
