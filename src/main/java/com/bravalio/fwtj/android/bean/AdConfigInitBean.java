package com.bravalio.fwtj.android.bean;

/**
 * Reply of GET ad-init: the ad SDK's media (app) id and token.
 */
public class AdConfigInitBean extends BaseBean<AdConfigInitBean.Data> {

    public static class Data {
        private String appId;
        private String token;

        public String getAppId() {
            return appId;
        }

        public String getToken() {
            return token;
        }
    }
}
