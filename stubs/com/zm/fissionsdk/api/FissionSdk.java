package com.zm.fissionsdk.api;

import android.content.Context;

import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FissionSdk {

    /** Answers at once; fails only when no app id was given. */
    public static void init(Context context, FissionConfig config, InitCallback callback) {
        if (config.appId == null || config.appId.isEmpty()) {
            callback.onFailed(40001, "appId is empty");
        } else {
            callback.onSuccess();
        }
    }

    public static int getSdkVersionCode() {
        return 1;
    }

    public static IFissionLoadManager getLoadManager() {
        return new FissionLoadManager();
    }

    public interface InitCallback {
        void onSuccess();

        void onFailed(int errorCode, String errorMessage);
    }
}
