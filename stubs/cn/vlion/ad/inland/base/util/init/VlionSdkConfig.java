package cn.vlion.ad.inland.base.util.init;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class VlionSdkConfig {

    public final String appId;
    public final String appKey;

    private VlionSdkConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
    }

    public static class Builder {
        private String appId;
        private String appKey;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /** The stand-in writes no log of its own. */
        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        /** The stand-in reads no device values. */
        public Builder setPrivateController(VlionPrivateController controller) {
            return this;
        }

        public VlionSdkConfig build() {
            return new VlionSdkConfig(this);
        }
    }
}
