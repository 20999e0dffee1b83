package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface IFissionSplash extends IFission {

    void setSplashInteractionListener(SplashInteractionListener listener);

    boolean isReady();

    void showSplash(ViewGroup container);

    interface SplashInteractionListener {
        void onShow();

        void onShowFailed(int errorCode, String errorMessage);

        void onSkip();

        void onClick(View view);

        void onClose();

        void onPresent();
    }
}
