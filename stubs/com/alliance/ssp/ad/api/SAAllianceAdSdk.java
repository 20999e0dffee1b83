package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.content.Context;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SAAllianceAdSdk {

    /** Answers at once; fails only when no app id was given. */
    public static void init(String appId, Context context, SAAllianceAdInitParams params, YTAdInitSdkListener listener) {
        boolean ok = appId != null && !appId.isEmpty();
        listener.initResult(ok, ok ? "" : "appId is empty");
    }

    public static Manager getSAAllianceAdManager() {
        return new Manager();
    }

    public static class Manager {
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd(activity);
        }
    }
}
