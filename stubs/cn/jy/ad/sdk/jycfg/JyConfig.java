package cn.jy.ad.sdk.jycfg;

/* Stand-in for the JY (QY) ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class JyConfig {

    public final String appId;

    private JyConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public JyConfig build() {
            return new JyConfig(appId);
        }
    }
}
