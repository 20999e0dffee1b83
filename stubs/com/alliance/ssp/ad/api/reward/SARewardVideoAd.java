package com.alliance.ssp.ad.api.reward;

import com.alliance.ssp.ad.api.SAAd;
import com.alliance.ssp.ad.bean.RewardInfo;

import adstub.StubAds;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SARewardVideoAd extends SAAd {

    private SARewardVideoAdInteractionListener listener;

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Played by SAAllianceAd.showRewardAd, at once: show, end, reward, close. */
    public void play() {
        StubAds.post(listener::onAdShow, listener::onVideoComplete, () -> listener.onRewardVerify(new RewardInfo()),
                listener::onAdClose);
    }
}
