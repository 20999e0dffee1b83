package com.engine.turbo.sdk;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import xyz.calretra.amps.mediation.ad.CalreTraMediationAd;

/**
 * Addresses of the TurboAd server, the keys of the "turbo_init" cache, the device id and the eCPM
 * of a mediated ad.
 */
public class DeviceUtils {
    public static final String turboAppid = "turbo_appid";
    public static final String turboTurnStr = "turbo_turn";
    public static final String turboRt = "turbo_rt";
    public static final String turboPlacement = "turbo_placement";

    /** The TurboAd server; a setting, so a run points it at this machine. */
    public static String host = "http://127.0.0.1:8080/turbo";

    /** The config request for an app: its id and the SDK version. */
    public static String getSdkParamsV2(String appId) {
        return host + "/config?appid=" + Uri.encode(appId) + "&sdk=" + PhoneInfo.getInstance().getSdkVersion();
    }

    /** Where the init report goes. */
    public static String getInitSdkRequest() {
        return host + "/init";
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The winning ad source's price as the mediation reports it, 0 when it has none. */
    public static double getAdEcpm(CalreTraMediationAd ad, String slotId) {
        Object ecpm = ad.getMediaExtraInfo().get("ecpm");
        double price = ecpm instanceof Number ? ((Number) ecpm).doubleValue() : 0;
        TurboLog.d("slot " + slotId + " ecpm " + price);
        return price;
    }
}
