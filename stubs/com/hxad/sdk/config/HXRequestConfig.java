package com.hxad.sdk.config;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXRequestConfig {

    public final String spaceId;

    private HXRequestConfig(String spaceId) {
        this.spaceId = spaceId;
    }

    public static class Builder {
        private String spaceId;

        public Builder setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder setTimeout(int timeoutMs) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public HXRequestConfig build() {
            return new HXRequestConfig(spaceId);
        }
    }
}
