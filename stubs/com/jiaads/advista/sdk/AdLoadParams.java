package com.jiaads.advista.sdk;

/* Stand-in for the Advista ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class AdLoadParams {

    final String sposId;

    private AdLoadParams(String sposId) {
        this.sposId = sposId;
    }

    public static class Builder {
        private String sposId;

        public Builder setSposId(String sposId) {
            this.sposId = sposId;
            return this;
        }

        /** Placeholder ads have no sound. */
        public Builder setMute(boolean mute) {
            return this;
        }

        /** Placeholder ads carry no extra info. */
        public Builder setExtraInfo(String extraInfo) {
            return this;
        }

        public AdLoadParams build() {
            return new AdLoadParams(sposId);
        }
    }
}
