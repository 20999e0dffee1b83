package com.smartdigimkt.sdk.api;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMAdRequest {

    public static class Builder {
        public Builder setAdWidth(int width) {
            return this;
        }

        public Builder setAdHeight(int height) {
            return this;
        }

        public SDMAdRequest build() {
            return new SDMAdRequest();
        }
    }
}
