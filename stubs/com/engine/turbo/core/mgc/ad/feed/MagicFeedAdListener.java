package com.engine.turbo.core.mgc.ad.feed;

import com.engine.turbo.core.mgc.manage.MagicAdError;

import java.util.Map;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public interface MagicFeedAdListener {
    void onMgcFeedAdLoaded(MagicFeedAd ad);

    void onMgcFeedAdData(MagicFeedAd ad, Map<String, Object> data);

    void onMgcFeedAdError(MagicFeedAd ad, MagicAdError error);

    void onMgcFeedAdClick(MagicFeedAd ad);

    void onMgcFeedAdDidExposure(MagicFeedAd ad);

    void onMgcFeedAdShow(MagicFeedAd ad);

    void onMgcFeedAdHidden(MagicFeedAd ad);

    void onMgcFeedAdClose(MagicFeedAd ad);
}
