package cn.vlion.ad.inland.core.interstitial;

import cn.vlion.ad.inland.core.config.VlionAdError;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public interface VlionInterstitialListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdExposure();

    void onAdShowFailure(VlionAdError error);

    void onAdClick();

    void onAdClose();
}
