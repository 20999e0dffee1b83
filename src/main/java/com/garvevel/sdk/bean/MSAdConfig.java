/*
 * App identity and settings filled only through Builder; each builder method stores one value and
 * returns the builder for chaining.
 */
package com.garvevel.sdk.bean;

/** The app's credentials and identity, sent with every ad request. */
public class MSAdConfig {
    private String appId;
    private String appKey;
    private int appCode;
    private String appName;
    private String packageName;
    /**
     * False unless enableDebug(true) is called on the builder.
     */
    private boolean enableDebug;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    /**
     * build returns the builder's single config, not a copy, so later builder calls still change a
     * config already built; use one Builder per config.
     */
    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder appCode(int appCode) {
            config.appCode = appCode;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder packageName(String packageName) {
            config.packageName = packageName;
            return this;
        }

        public Builder enableDebug(boolean enableDebug) {
            config.enableDebug = enableDebug;
            return this;
        }

        /**
         * No field is checked, so a config with a null appId or appKey builds without error.
         */
        public MSAdConfig build() {
            return config;
        }
    }
}
