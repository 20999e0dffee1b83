package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FissionConfig {

    final String appId;

    private FissionConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Every setter but setAppId ignores its value and returns the same builder; only the app
         * id reaches the built config.
         */
        public Builder setToken(String token) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setAllowShowNotification(boolean allow) {
            return this;
        }

        public Builder setShowDownloadToast(boolean show) {
            return this;
        }

        public Builder addGlobalConfig(String key, Object value) {
            return this;
        }

        public Builder setSupportMultiProcess(boolean support) {
            return this;
        }

        /** The device values the host hands over; placeholder ads read none. */
        public Builder setFissionRuntime(IFissionRuntime runtime) {
            return this;
        }

        public Builder setSensitivityController(FissionSensitivityController controller) {
            return this;
        }

        public Builder setWxApiVer(String version) {
            return this;
        }

        public Builder setWxOpensdkVer(int version) {
            return this;
        }

        public FissionConfig build() {
            return new FissionConfig(appId);
        }
    }
}
