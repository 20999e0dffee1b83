package com.meishu.sdk.core.ad.reward;

import java.util.Map;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface RewardInteractionListener {
    void onReward(Map<String, Object> map);

    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
