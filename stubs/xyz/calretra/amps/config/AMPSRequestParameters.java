package xyz.calretra.amps.config;

import java.util.Map;

/** Stand-in for the AMPS mediation SDK (not served): what one ad request asks for. */
public class AMPSRequestParameters {

    public final String spaceId;
    public final int timeOut;
    public final int width;
    public final int height;
    public final int adCount;
    public final String userId;
    public final String extraData;
    public final Map<String, Object> extraDataMap;

    private AMPSRequestParameters(Builder b) {
        spaceId = b.spaceId;
        timeOut = b.timeOut;
        width = b.width;
        height = b.height;
        adCount = b.adCount;
        userId = b.userId;
        extraData = b.extraData;
        extraDataMap = b.extraDataMap;
    }

    public static class Builder {
        private String spaceId;
        private int timeOut = 5000;
        private int width;
        private int height;
        private int adCount = 1;
        private String userId;
        private String extraData;
        private Map<String, Object> extraDataMap;

        public Builder setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setExtraDataMap(Map<String, Object> extraDataMap) {
            this.extraDataMap = extraDataMap;
            return this;
        }

        public AMPSRequestParameters build() {
            return new AMPSRequestParameters(this);
        }
    }
}
