package com.sigmob.windad;

import android.content.Context;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class WindAds {

    private static final WindAds SHARED = new WindAds();
    private WindAdOptions options;
    private Context context;

    public Context getContext() {
        return context;
    }

    public static WindAds sharedAds() {
        return SHARED;
    }

    public static void setOAIDCertPem(String pem) {
    }

    public void setUserAge(int age) {
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setSensorStatus(boolean on) {
    }

    public void setIsAgeRestrictedUser(int status) {
    }

    public void setUserGDPRConsentStatus(int status) {
    }

    public void setDebugEnable(boolean debug) {
    }

    /**
     * Unlike Sigmob's init, this only stores its arguments and reports success at once, even
     * without an app id.
     */
    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        this.context = context;
        this.options = options;
        listener.onInitializationSuccess();
    }

    /** Starts at once; fails only when no app id was given. */
    public void start(OnStartListener listener) {
        if (options == null || options.appId == null || options.appId.isEmpty()) {
            listener.onStartFail("appId is empty");
        } else {
            listener.onStartSuccess();
        }
    }
}
