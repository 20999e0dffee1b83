package com.engine.turbo.core.mgc.ad.reward;

import com.engine.turbo.core.mgc.manage.MagicAdError;

import java.util.Map;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public interface MagicRewardAdListener {
    void onMgcRewardAdLoaded(MagicRewardAd ad);

    void onMgcRewardAdError(MagicRewardAd ad, MagicAdError error);

    void onMgcRewardAdShow(MagicRewardAd ad);

    void onMgcRewardAdHidden(MagicRewardAd ad);

    void onMgcRewardAdClick(MagicRewardAd ad);

    void onMgcRewardAdClose(MagicRewardAd ad);

    void onMgcRewardAdDidExposure(MagicRewardAd ad);

    void onMgcRewardAdDidFinish(MagicRewardAd ad);

    void onMgcRewardAdData(MagicRewardAd ad, Map<String, Object> data);

    void onMgcRewardAdVideoStart(MagicRewardAd ad);

    void onMgcRewardAdVideoEnd(MagicRewardAd ad);

    void onMgcRewardAdVideoError(MagicRewardAd ad, String errMsg, String errCode);
}
