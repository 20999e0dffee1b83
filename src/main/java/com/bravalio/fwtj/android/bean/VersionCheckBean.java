/*
 * Holds the result of a version check: hasNewVersion says whether an update exists, and the
 * remaining fields give the new version's code, size, notes, force flag and two download
 * addresses.
 */
package com.bravalio.fwtj.android.bean;

/**
 * Reply of GET version/check. apkSize is a whole number of MB; isForce 1 means the update
 * cannot be declined.
 */
public class VersionCheckBean extends BaseBean<VersionCheckBean.Data> {

    public static class Data {
        private boolean hasNewVersion;
        private String versionCode;
        private String apkSize;
        private String updateContent;
        /**
         * Kept as an int rather than a boolean; a missing field reads as 0, which is not the
         * forced value 1.
         */
        private int isForce;
        private String apkUrl;
        private String marketUrl;

        public boolean isHasNewVersion() {
            return hasNewVersion;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getApkSize() {
            return apkSize;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public int getIsForce() {
            return isForce;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getMarketUrl() {
            return marketUrl;
        }
    }
}
