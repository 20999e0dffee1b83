package com.kwad.sdk.api;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class KsAdVideoPlayConfig {

    public static class Builder {
        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public Builder videoAutoPlayType(int type) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
