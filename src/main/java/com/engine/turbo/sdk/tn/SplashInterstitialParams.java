package com.engine.turbo.sdk.tn;

import android.app.Activity;

import com.engine.turbo.sdk.Global;
import com.engine.turbo.sdk.TurboAd;
import com.engine.turbo.sdk.TurboLog;

/**
 * The interstitial shown after the splash. The host sets activityName (part of the local class
 * name of the activity that gets it; "" matches any) and splashMark when it is due; when such an
 * activity starts, TurboAd clears the mark and calls loadIn.
 */
public class SplashInterstitialParams {
    public static String activityName = "";
    public static boolean splashMark = false;

    /**
     * Loads the app's interstitial placement (the one last passed to createInterstitialAd) and
     * shows it in this activity as soon as it is loaded.
     */
    public static void loadIn(Activity activity) {
        if (Global.interstitialPlacementId == null) {
            TurboLog.d("splash interstitial: no interstitial placement yet");
            return;
        }
        MKInterstitialAd[] ad = new MKInterstitialAd[1];
        ad[0] = TurboAd.createInterstitialAd(activity, Global.interstitialPlacementId, new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoad(MKAdInfo mkAdInfo) {
                ad[0].show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(MKError error, String message) {
                TurboLog.d("splash interstitial not loaded: " + error.getErrorCode() + " " + message);
            }

            @Override
            public void onInterstitialAdShow(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdClick(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdPlay(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdEnd(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdDismiss(MKAdInfo mkAdInfo) {
                ad[0].destroy();
            }

            @Override
            public void onInterstitialAdError(MKError error, String message) {
                TurboLog.d("splash interstitial not shown: " + error.getErrorCode() + " " + message);
            }
        });
        ad[0].loadAd();
    }
}
