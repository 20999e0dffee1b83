/*
 * Passes the whole reply to a RewardVideoAd and failures through unchanged. Any Context is
 * accepted here, though only an Activity reaches the ad.
 */
package com.garvevel.sdk.core.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.garvevel.sdk.bean.AdError;
import com.garvevel.sdk.bean.AdResponseBean;
import com.garvevel.sdk.bean.AdSlot;
import com.garvevel.sdk.core.AdEventLoader;

/** Loads a rewarded video for the slot. */
public class RewardVideoEventLoader extends AdEventLoader {
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, AdSlot adSlot, RewardAdLoadListener listener) {
        // 0 selects the base loader's default timeout of 5 seconds.
        super(context, adSlot, 0);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(AdResponseBean adResponseBean) {
        // showAd(Activity) gives the activity it is shown in
        RewardVideoAd rewardVideoAd = new RewardVideoAd(context instanceof Activity ? (Activity) context : null);
        // The ad keeps the whole reply, not just its first ad.
        rewardVideoAd.setAdResponseBean(adResponseBean);
        listener.onLoadSuccess(rewardVideoAd);
    }

    @Override
    protected void onLoadFail(AdError adError) {
        listener.onLoadFail(adError);
    }
}
