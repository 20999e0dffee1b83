package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface MediationExpressRenderListener {
    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
