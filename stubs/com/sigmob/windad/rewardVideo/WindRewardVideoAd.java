package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAd;

import java.util.Map;

import adstub.StubAds;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class WindRewardVideoAd extends WindAd {

    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request.placementId);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        }, error -> listener.onRewardAdLoadError(error, placementId));
    }

    /** Plays at once: start, end, reward, close. */
    public void show(Map<String, String> options) {
        StubAds.post(() -> listener.onRewardAdPlayStart(placementId), () -> listener.onRewardAdPlayEnd(placementId),
                () -> listener.onRewardAdRewarded(new WindRewardInfo(true), placementId),
                () -> listener.onRewardAdClosed(placementId));
    }
}
