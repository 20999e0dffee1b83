package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface IFissionRewardVideo extends IFission {

    void setRewardInteractionListener(RewardVideoInteractionListener listener);

    void showReward(Context context);

    interface RewardVideoInteractionListener {
        void onShow();

        void onShowFailed(int errorCode, String errorMessage);

        void onClick(View view);

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, Bundle extra);
    }
}
