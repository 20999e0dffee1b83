package com.alliance.ssp.ad.api;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SAAllianceAdInitParams {

    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public SAAllianceAdInitParams build() {
            return new SAAllianceAdInitParams();
        }
    }
}
