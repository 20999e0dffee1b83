package com.bravalio.fwtj.android.bean;

/**
 * Prize wheel data: each prize has a name and an icon URL.
 */
public class WheelInfoBean {

    public static class Prize {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
