package com.elrino.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/** Shared helpers of the ad SDK. */
public class CommonUtil {

    public static boolean isDebug = false;

    // Network credentials, filled from the elrino ad service's media config.
    public static String gdtAppId;
    public static String pangleAppId;
    public static String ksadAppId;
    public static String sigmobAppId;
    public static String sigmobAppKey;
    public static String calretraAppId;
    public static String adRoomAppId;
    public static String taKuAppId;
    public static String taKuAppKey;
    public static String myAppId;
    public static String myAppKey;
    public static String yunjinAppId;
    public static String youTuiAppId;
    public static String qcwxAppId;
    public static String octopusAppId;
    public static String admatemAppId;
    public static String feiSuoAppId;
    public static String feiSuoToken;

    // Per network: xInit = started, xInitFirst = a start is in progress (other requests wait on it).
    public static volatile boolean gdtInit, gdtInitFirst;
    public static volatile boolean pangleInit, pangleInitFirst;
    public static volatile boolean ksadInit, ksadInitFirst;
    public static volatile boolean sigmobInit, sigmobInitFirst;
    public static volatile boolean calretraInit, calretraInitFirst;
    public static volatile boolean adRoomInit, adRoomInitFirst;
    public static volatile boolean takuInit, takuInitFirst;
    public static volatile boolean myInit, myInitFirst;
    public static volatile boolean yunJinInit, yunJinInitFirst;
    public static volatile boolean youtuiInit, youtuiInitFirst;
    public static volatile boolean qcwxInit, qcwxInitFirst;
    public static volatile boolean octopusInit, octopusInitFirst;
    public static volatile boolean admatemInit, admatemInitFirst;
    public static volatile boolean feisuoInit, feisuoInitFirst;
    /** Milliseconds a request that found its network's start in progress waits before it asks again. */
    private static final long INIT_WAIT_MS = 100;

    /**
     * Runs a request that found its network's start in progress again a little later on the main
     * thread. It must not spin until the start ends: the start's answer may have to come on the
     * thread that spins.
     */
    public static void waitForInit(Runnable request) {
        new Handler(Looper.getMainLooper()).postDelayed(request, INIT_WAIT_MS);
    }

    /** A new id for one ad request, shared by its load and show calls. */
    public static String generatePid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void logI(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
