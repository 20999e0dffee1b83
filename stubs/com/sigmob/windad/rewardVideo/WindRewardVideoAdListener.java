package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface WindRewardVideoAdListener {
    void onRewardAdPreLoadSuccess(String placementId);

    /**
     * The stub reward ad never reports preload fail, play error or click.
     */
    void onRewardAdPreLoadFail(String placementId);

    void onRewardAdLoadSuccess(String placementId);

    void onRewardAdPlayStart(String placementId);

    void onRewardAdPlayEnd(String placementId);

    void onRewardAdClosed(String placementId);

    void onRewardAdLoadError(WindAdError error, String placementId);

    void onRewardAdPlayError(WindAdError error, String placementId);

    void onRewardAdClicked(String placementId);

    void onRewardAdRewarded(WindRewardInfo info, String placementId);
}
