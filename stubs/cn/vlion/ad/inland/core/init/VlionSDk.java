package cn.vlion.ad.inland.core.init;

import android.app.Application;

import cn.vlion.ad.inland.base.util.init.VlionSdkConfig;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class VlionSDk {

    /** Placeholder ads are not personalised either way. */
    public static void setPersonalizedAdState(boolean personalized) {
    }

    /** Starts at once; throws without an app id or key. */
    public static void init(Application application, VlionSdkConfig config) {
        if (config.appId == null || config.appId.isEmpty() || config.appKey == null || config.appKey.isEmpty()) {
            throw new IllegalArgumentException("appId or appKey is empty");
        }
    }

    public static String getSdkVersionName() {
        return "1.0.0";
    }
}
