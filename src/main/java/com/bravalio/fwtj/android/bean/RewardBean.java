package com.bravalio.fwtj.android.bean;

/**
 * Reply of POST point/reward: the points granted.
 */
public class RewardBean extends BaseBean<RewardBean.Data> {

    public static class Data {
        private int rewardPoint;

        public int getRewardPoint() {
            return rewardPoint;
        }
    }
}
