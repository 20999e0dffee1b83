package com.jiaads.advista.mob.ad.listener;

/* Stand-in for the Advista ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public interface RewardAdListener extends AdListener {
    void onVideoPlayEnd();

    void onRewardVerify(RewardInfo rewardInfo);
}
