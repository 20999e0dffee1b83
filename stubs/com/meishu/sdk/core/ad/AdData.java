package com.meishu.sdk.core.ad;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class AdData {

    /** No eCPM is known for a placeholder ad. */
    public String getEcpm() {
        return null;
    }
}
