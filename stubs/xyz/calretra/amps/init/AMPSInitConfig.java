package xyz.calretra.amps.init;

import xyz.calretra.amps.config.AMPSPrivacyConfig;

/** Stand-in for the AMPS mediation SDK (not served): the host's init settings. */
public class AMPSInitConfig {

    private final String appId;
    private final String appName;
    private final boolean debug;
    private final AMPSPrivacyConfig privacyConfig;

    private AMPSInitConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        debug = b.debug;
        privacyConfig = b.privacyConfig != null ? b.privacyConfig : new AMPSPrivacyConfig();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public AMPSPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private AMPSPrivacyConfig privacyConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder openDebugLog(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAMPSPrivacyConfig(AMPSPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public AMPSInitConfig build() {
            return new AMPSInitConfig(this);
        }
    }
}
