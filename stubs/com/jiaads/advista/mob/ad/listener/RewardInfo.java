package com.jiaads.advista.mob.ad.listener;

/* Stand-in for the Advista ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class RewardInfo {

    private final String transId;
    private final boolean rewardValid;

    public RewardInfo(String transId, boolean rewardValid) {
        this.transId = transId;
        this.rewardValid = rewardValid;
    }

    public String getTransId() {
        return transId;
    }

    public boolean isRewardValid() {
        return rewardValid;
    }
}
