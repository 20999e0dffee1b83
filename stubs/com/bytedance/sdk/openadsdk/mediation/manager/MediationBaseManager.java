package com.bytedance.sdk.openadsdk.mediation.manager;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class MediationBaseManager {

    /** No eCPM is known for a placeholder ad. */
    public MediationAdEcpmInfo getShowEcpm() {
        return null;
    }

    public boolean isReady() {
        return true;
    }
}
