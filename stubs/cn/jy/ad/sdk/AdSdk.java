package cn.jy.ad.sdk;

import android.content.Context;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jycfg.JyConfig;

import adstub.StubAds;

/* Stand-in for the JY (QY) ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class AdSdk {

    private static final AdManager MANAGER = new AdManager();
    private static JyConfig config;

    public static void init(Context context, JyConfig jyConfig) {
        config = jyConfig;
    }

    /** Starts at once; fails without an app id. */
    public static void start(Callback callback) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            callback.onFail(-1, "appId is empty");
        } else {
            callback.onSuccess();
        }
    }

    public static AdManager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public static class AdManager {

        public String getSdkVersion() {
            return "1.0.0";
        }

        /** One native express ad of the given size for a slot id; an empty slot id gets no fill. */
        public void loadNativeExpress(Context context, String slotId, int width, int height, JyNativeExpress.LoadListener listener) {
            StubAds.load(slotId, () -> listener.onLoad(new JyNativeExpress(context, width, height)),
                    () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
        }
    }
}
