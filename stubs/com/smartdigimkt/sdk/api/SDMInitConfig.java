package com.smartdigimkt.sdk.api;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMInitConfig {

    final String appId;

    private SDMInitConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final String appId;

        public Builder(String appId, String appKey) {
            this.appId = appId;
        }

        public SDMInitConfig build() {
            return new SDMInitConfig(appId);
        }
    }
}
