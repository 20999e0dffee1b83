package com.zm.fissionsdk.api;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FissionSensitivityController {

    private FissionSensitivityController() {
    }

    /** What the SDK may read from the device; placeholder ads read nothing. */
    public static class Builder {
        public Builder setCanGetAndroidId(boolean can) {
            return this;
        }

        public Builder setCanGetOaid(boolean can) {
            return this;
        }

        public Builder setCanGetLocation(boolean can) {
            return this;
        }

        public Builder setCanReadPhoneState(boolean can) {
            return this;
        }

        public Builder setCanGetNetworkState(boolean can) {
            return this;
        }

        public Builder setCanGetAppList(boolean can) {
            return this;
        }

        public FissionSensitivityController build() {
            return new FissionSensitivityController();
        }
    }
}
