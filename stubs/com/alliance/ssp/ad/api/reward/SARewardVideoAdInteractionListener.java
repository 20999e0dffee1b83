package com.alliance.ssp.ad.api.reward;

import com.alliance.ssp.ad.bean.RewardInfo;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SARewardVideoAdInteractionListener {
    void onVideoError();

    void onVideoComplete();

    void onAdClick();

    void onRewardVerify(RewardInfo info);

    void onAdClose();

    void onAdShow();
}
