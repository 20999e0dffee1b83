package com.engine.turbo.sdk;

import android.app.Activity;

/**
 * Process-wide state of the SDK. appid, turnStr and rtStr come from the TurboAd config (or its
 * cache); cStr is the raw config and placement its "placement" object, a JSON object from the
 * caller's placement id to the mediation space id.
 */
public class Global {
    public static String aid;
    public static String appid;
    public static String cStr;
    public static String turnStr;
    public static String rtStr;
    public static String placement;

    public static String splashPlacementId;
    public static String interstitialPlacementId;
    public static String nativePlacementId;
    public static String rewordPlacementId;

    public static Activity splashInterstitialActivity;
    public static Activity rewardInterstitialActivity;
}
