package com.fl.saas.adx.api;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class AdParams {

    final String key;

    private AdParams(String key) {
        this.key = key;
    }

    public static class Builder {
        private final String key;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setExpressWidth(int widthDp) {
            return this;
        }

        public Builder setExpressHeight(int heightDp) {
            return this;
        }

        public AdParams build() {
            return new AdParams(key);
        }
    }
}
