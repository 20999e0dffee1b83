package com.bravalio.fwtj.android.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;

/**
 * The app's entry to the ad SDK: one load call per ad kind, then {@link #showAd} with the id the
 * load reported. Until an ad network's adapter is joined here, no ad is served: every load ends
 * in {@link AdLoadListener#onAdFailed} (no fill) and the screens fall back to their own content.
 */
public class AdFunction {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initSDk(Application application, Activity activity, InitListener listener) {
        listener.onSuccess();
    }

    public static void loadSplashAd(Activity activity, String pid, FrameLayout container, int width, int height,
                                    String adUnitId, AdLoadListener listener) {
        noFill(pid, listener);
    }

    public static void loadFeedAd(Activity activity, String pid, FrameLayout container, String adUnitId,
                                  AdLoadListener listener) {
        noFill(pid, listener);
    }

    public static void loadIconAd(Activity activity, String pid, FrameLayout container, int width, int height,
                                  String adUnitId, AdLoadListener listener) {
        noFill(pid, listener);
    }

    public static void loadRewardAd(Activity activity, String pid, String adUnitId, AdLoadListener listener) {
        noFill(pid, listener);
    }

    public static void showAd(Activity activity, String pid, FrameLayout container, String adId,
                              AdShowListener listener) {
        MAIN.post(() -> listener.onAdShowFailed(adId, "no loaded ad " + adId));
    }

    private static void noFill(String pid, AdLoadListener listener) {
        MAIN.post(() -> listener.onAdFailed(pid, "no ad"));
    }
}
