package com.octopus.ad;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoCached(boolean cached);

    void onRewardVideoAdShown();

    void onRewardVideoAdFailedToLoad(int code);

    void onRewardVideoAdClosed();

    void onRewardVideoAdClicked();

    void onRewarded(RewardItem item);

    void onRewardVideoAdComplete();
}
