package cn.vlion.ad.inland.core.reward;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public interface VlionRewardVideoListener extends VlionInterstitialListener {
    void onVideoStart();

    void onAdPlayFailure(VlionAdError error);

    void onVideoCompleted();

    void onAdVideoSkip();

    void onAdReward();
}
