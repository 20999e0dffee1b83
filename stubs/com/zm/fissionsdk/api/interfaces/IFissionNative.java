package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface IFissionNative extends IFission {

    View getExpressView(Context context);

    void setNativeExpressListener(NativeExpressInteractionListener listener);

    void setVideoListener(IFission.VideoListener listener);

    interface NativeExpressInteractionListener {
        void onClose();

        void onClick(View view);

        void onCreativeClick(View view);

        void onShow();

        void onShowFailed(int errorCode, String errorMessage);
    }
}
