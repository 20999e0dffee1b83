package com.zm.fissionsdk.api.interfaces;

import android.app.Activity;
import android.view.View;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface IFissionInterstitial extends IFission {

    void setInterstitialInteractionListener(InterstitialInteractionListener listener);

    void showInterstitial(Activity activity);

    interface InterstitialInteractionListener {
        void onShow();

        void onShowFailed(int errorCode, String errorMessage);

        void onClick(View view);

        void onClose();
    }
}
