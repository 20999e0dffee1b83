package com.hxad.sdk.config;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXInitConfig {

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder openDebug(boolean debug) {
            return this;
        }

        public HXInitConfig build() {
            return new HXInitConfig();
        }
    }
}
