package com.smartdigimkt.sdk.api;

import android.content.Context;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMSDK {

    private static final SDMSDK INSTANCE = new SDMSDK();
    private SDMInitConfig config;

    public static SDMSDK getInstance() {
        return INSTANCE;
    }

    public Setting getSetting() {
        return new Setting();
    }

    public void init(Context context, SDMInitConfig config) {
        this.config = config;
    }

    /** Starts at once; fails only when no app id was given. */
    public void start(InitCallBack callBack) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            callBack.fail("appId is empty");
        } else {
            callBack.success();
        }
    }

    public interface InitCallBack {
        void success();

        void fail(String errorMessage);
    }

    public static class Setting {
        public void setDebug(boolean debug) {
        }
    }
}
