package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
abstract class PangleAd {

    final Context context;
    /** The bid price a placeholder ad carries. */
    final int ecpm = 0;

    PangleAd(Context context) {
        this.context = context;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
