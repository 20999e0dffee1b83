package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * Reply of GET ad-config/list: one slot id per ad place (configKey, e.g. "splash_ad").
 */
public class AdConfigBean extends BaseBean<List<AdConfigBean.AdConfig>> {

    public static class AdConfig {
        private String configKey;
        private String adSlotId;

        public String getConfigKey() {
            return configKey;
        }

        public String getAdSlotId() {
            return adSlotId;
        }
    }
}
