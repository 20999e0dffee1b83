package com.meishu.sdk.core;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class MSAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder enableDebug(boolean debug) {
            return this;
        }

        public MSAdConfig build() {
            return new MSAdConfig();
        }
    }
}
