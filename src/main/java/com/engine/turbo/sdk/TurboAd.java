/*
 * Initializes the AMPSSDK ad SDK for the host app and hands out ad objects. startWithAppId loads
 * values cached by an earlier run from the "turbo_init" preferences into Global and starts init at
 * once when an id is cached. It then fetches remote config asynchronously, and saveData stores
 * that config and starts init if it has not begun. The same call fills the PhoneInfo singleton
 * with device and app details, posts them through trans, and registers activity lifecycle hooks.
 * The create*Ad factories start a silent init when needed, then map the caller's placement key
 * through the cached "placement" JSON before building the ad; Global and isInit are static state
 * shared by all of these calls.
 */
package com.engine.turbo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.engine.turbo.sdk.tn.InitError;
import com.engine.turbo.sdk.tn.InterstitialAdListener;
import com.engine.turbo.sdk.tn.MKInterstitialAd;
import com.engine.turbo.sdk.tn.MKNativeAd;
import com.engine.turbo.sdk.tn.MKRewardAd;
import com.engine.turbo.sdk.tn.MKSplashAd;
import com.engine.turbo.sdk.tn.NativeAdLoadListener;
import com.engine.turbo.sdk.tn.PrivacyUtils;
import com.engine.turbo.sdk.tn.RewardAdListener;
import com.engine.turbo.sdk.tn.SplashAdListener;
import com.engine.turbo.sdk.tn.SplashInterstitialParams;
import com.engine.turbo.sdk.tn.TurboInitCallBack;
import com.engine.turbo.sdk.tn.TurboPrivacyConfig;
import com.engine.turbo.sdk.utils.oaid.OaidUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSPrivacyConfig;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;

public class TurboAd {
    /**
     * Read by both initSdk overloads, so setCustomController must run before init for its settings
     * to reach AMPS; if it was never set, null is passed on to PrivacyUtils as is.
     */
    private static TurboPrivacyConfig privacyConfig;
    private static RequestUtils httpClient = new RequestUtils();
    /**
     * Set to true before AMPS answers, so it means init has started, not that it has finished.
     * Only failCallback resets it, which lets the next saveData or create*Ad call try again.
     */
    public static boolean isInit = false;

    /**
     * 初始化SDK，拉取远程配置并收集设备与应用信息
     */
    public static void startWithAppId(final Context context, final String appId, final TurboInitCallBack initCallBack) {
        CacheUtil.init(context);
        final SharedPreferences sharedPreferences = context.getSharedPreferences("turbo_init", Context.MODE_PRIVATE);
        // Global.aid always takes the id passed now, while Global.appid only holds the id stored
        // by an earlier saveData, and is null on a first launch.
        Global.aid = appId;
        Global.appid = sharedPreferences.getString(DeviceUtils.turboAppid, null);
        Global.turnStr = sharedPreferences.getString(DeviceUtils.turboTurnStr, null);
        Global.rtStr = sharedPreferences.getString(DeviceUtils.turboRt,null);
        Global.placement = sharedPreferences.getString(DeviceUtils.turboPlacement, null);
        // On a later launch, init starts right away with the cached id instead of waiting for the
        // network. On a first launch nothing is cached, so initCallBack is reached through saveData
        // after the fetch succeeds, or through the failure below.
        if (Global.appid != null) {
            initSdk(context, initCallBack);
        }

        // The callbacks run whenever the response arrives, while the rest of this method carries
        // on filling PhoneInfo and posting the device report.
        RequestUtils requestUtils = new RequestUtils();
        requestUtils.fetchDataAsync(DeviceUtils.getSdkParamsV2(appId), new RequestUtils.MySDKCallback() {
            @Override
            public void onSuccess(String cStr) {
                // A response that is not JSON, or lacks "turn" or "rt", stores nothing. Without a
                // cached id nothing else answers, so initCallBack gets the failure.
                try {
                    saveData(appId, cStr, sharedPreferences, context, initCallBack);
                } catch (Exception e) {
                    TurboLog.e("initError");
                    // With a cached id, the init started above already reports to initCallBack, so
                    // the error is reported here only when there was none; the code is "-1" and
                    // the message is prefixed with "config: ".
                    if (Global.appid == null) initCallBack.onFail(new InitError("-1", "config: " + e.getMessage()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                TurboLog.e("initError");
                // A network failure follows the same rule: with a cached id, initCallBack receives
                // the AMPS result instead of this error.
                if (Global.appid == null) initCallBack.onFail(new InitError("-1", "config: " + e.getMessage()));
            }
        });
        PhoneInfo.getInstance().setDeviceBrand(SystemManager.getDeviceBrand());
        PhoneInfo.getInstance().setDeviceCpu(SystemManager.getDeviceCpuAbi());
        PhoneInfo.getInstance().setDeviceId(DeviceUtils.getDeviceID(context));
        PhoneInfo.getInstance().setSystemLanguage(SystemManager.getSystemLanguage());
        PhoneInfo.getInstance().setSystemModel(SystemManager.getSystemModel());
        PhoneInfo.getInstance().setSystemVersion(SystemManager.getSystemVersion());
        PhoneInfo.getInstance().setAppid(appId);
        //获取应用包管理器
        PackageManager pm = context.getPackageManager();
        //获取包信息
        try {
            // Flags 0 ask only for the basic package fields that are read below.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            //获取应用名称
            CharSequence charSequence = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
            PhoneInfo.getInstance().setAppName(charSequence.toString());
            PhoneInfo.getInstance().setAppPackage(packageInfo.packageName);
            // Concatenating with "" turns the int into a string, so versionCode 42 is stored as
            // "42".
            PhoneInfo.getInstance().setAppVersionCode(packageInfo.versionCode + "");
            PhoneInfo.getInstance().setAppVersionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Lifecycle hooks are registered on the application, whichever context was passed.
        if (context.getApplicationContext() instanceof Application) {
            applicationCallback((Application) context.getApplicationContext());
        }
        // This runs after every PhoneInfo setter above, so the posted map carries this launch's
        // device and app values.
        BaseFunction.post(DeviceUtils.getInitSdkRequest(), trans());
    }

    /**
     * Builds a new map on each call from the PhoneInfo singleton with twelve keys. sdkVersion is
     * never set in this class, and any field that was never set goes in as null, which HashMap
     * accepts.
     */
    public static Map<String, Object> trans() {
        Map<String, Object> map = new HashMap<>();

        map.put("deviceBrand", PhoneInfo.getInstance().getDeviceBrand());
        map.put("systemModel", PhoneInfo.getInstance().getSystemModel());
        map.put("systemLanguage", PhoneInfo.getInstance().getSystemLanguage());
        map.put("systemVersion", PhoneInfo.getInstance().getSystemVersion());
        map.put("deviceCpu", PhoneInfo.getInstance().getDeviceCpu());

        map.put("sdkVersion", PhoneInfo.getInstance().getSdkVersion());
        map.put("appVersionCode", PhoneInfo.getInstance().getAppVersionCode());
        map.put("appVersionName", PhoneInfo.getInstance().getAppVersionName());
        map.put("appName", PhoneInfo.getInstance().getAppName());
        map.put("appPackage", PhoneInfo.getInstance().getAppPackage());

        map.put("deviceId", PhoneInfo.getInstance().getDeviceId());
        map.put("appid", PhoneInfo.getInstance().getAppid());
        return map;
    }

    /**
     * Both getString calls for "turn" and "rt" run before Global.appid is assigned, so a response
     * missing either key throws with Global unchanged and nothing committed. "placement" is
     * optional: optString with a null fallback leaves Global.placement null, which tells the
     * create*Ad factories to use keys unmapped.
     */
    public static void saveData(String appid, String cStr, SharedPreferences sharedPreferences, Context context, TurboInitCallBack initCallBack) throws JSONException {
        JSONObject jsonObject = new JSONObject(cStr);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DeviceUtils.turboAppid, appid);
        editor.putString(DeviceUtils.turboTurnStr, jsonObject.getString("turn"));
        editor.putString(DeviceUtils.turboRt,jsonObject.getString("rt"));
        Global.appid = appid;
        Global.cStr = cStr;
        Global.turnStr = jsonObject.getString("turn");
        Global.rtStr = jsonObject.getString("rt");
        Global.placement = jsonObject.optString("placement", null);
        editor.putString(DeviceUtils.turboPlacement, Global.placement);
        // When an id was cached, isInit is already true from the earlier init, so AMPS keeps the
        // id it started with. The new Global.appid is used only by a later init, such as after a
        // failure resets isInit or on the next launch.
        if (!isInit) {
            initSdk(context, initCallBack);
        }
        // commit writes all four keys synchronously, after init has been started, so the next
        // launch can begin init without waiting for the network.
        editor.commit();
    }

    public static void setCustomController(TurboPrivacyConfig config) {
        privacyConfig = config;
    }

    /**
     * isInit is set before AMPSSDK.init so that a saveData or create*Ad call arriving before AMPS
     * answers does not start a second init. The AMPS result is passed on to initCallBack, with the
     * AMPS error's code and message copied into InitError.
     */
    public static void initSdk(Context context, TurboInitCallBack initCallBack) {
        isInit = true;
        AMPSPrivacyConfig ampsPrivacyConfig = PrivacyUtils.toAMPSPrivacyConfig(privacyConfig);
        OaidUtils.init(context);
        AMPSSDK.init(context, new AMPSInitConfig.Builder()
                .setAppId(Global.appid)
                .setAppName(PhoneInfo.getInstance().getAppName())
                .openDebugLog(TurboLog.isEnableLog)
                .setAMPSPrivacyConfig(ampsPrivacyConfig)
                .build(), new IAMPSInitCallback() {
            @Override
            public void successCallback() {
                isInit = true;
                initCallBack.onSuccess();
            }

            @Override
            public void failCallback(AMPSError ampsError) {
                // Resetting the flag lets the next create*Ad call retry through the silent
                // overload, which reads the current Global.appid.
                isInit = false;
                initCallBack.onFail(new InitError(ampsError.getCode(), ampsError.getMessage()));
            }
        });
    }

    /**
     * Silent variant used by the create*Ad factories; its result only updates isInit, and no
     * caller is notified.
     */
    public static void initSdk(Context context) {
        isInit = true;
        OaidUtils.init(context);
        AMPSPrivacyConfig ampsPrivacyConfig = PrivacyUtils.toAMPSPrivacyConfig(privacyConfig);
        AMPSSDK.init(context, new AMPSInitConfig.Builder()
                .setAppId(Global.appid)
                .setAppName(PhoneInfo.getInstance().getAppName())
                .openDebugLog(TurboLog.isEnableLog)
                .setAMPSPrivacyConfig(ampsPrivacyConfig)
                .build(), new IAMPSInitCallback() {
            @Override
            public void successCallback() {
                isInit = true;
            }

            @Override
            public void failCallback(AMPSError ampsError) {
                isInit = false;
            }
        });
    }

    /**
     * 获取应用版本号
     *
     * @param context 上下文
     * @return 应用版本号
     */
    private static long getVersionCode(Context context) {
        try {
            //获取包信息
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long versionCode = 0;
            //在9.0上获取要使用getLongVersionCode()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            TurboLog.e("AppVersion", "获取版本信息失败");
        }
        return 0;
    }

    /**
     * Records the activity and the caller's key in Global, then replaces the key with its value in
     * the cached placement JSON. For example, placement {"home":"p1"} with key "home" yields "p1".
     * If placement is cached but lacks the key, getString throws, the exception is caught, and the
     * key is passed on unchanged. The ad gets a new, empty extra map.
     */
    public static MKSplashAd createSplashAd(final Activity splashInterstitialActivity, String tablePlacementId, SplashAdListener splashAdListener) {
        if (!isInit) {
            initSdk(splashInterstitialActivity);
        }
        Global.splashInterstitialActivity = splashInterstitialActivity;
        Map<String, Object> extraMap = new HashMap<>();
        try {
            Global.splashPlacementId = tablePlacementId;
            if (Global.placement != null) {
                tablePlacementId = new JSONObject(Global.placement).getString(tablePlacementId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new MKSplashAd(splashInterstitialActivity, tablePlacementId, extraMap, splashAdListener);
    }

    /**
     * Same key mapping as the overload above, but the caller's extraMap is passed through.
     */
    public static MKSplashAd createSplashAd(final Activity splashInterstitialActivity, String tablePlacementId, Map<String, Object> extraMap, SplashAdListener splashAdListener) {
        if (!isInit) {
            initSdk(splashInterstitialActivity);
        }
        Global.splashInterstitialActivity = splashInterstitialActivity;
        try {
            Global.splashPlacementId = tablePlacementId;
            if (Global.placement != null) {
                tablePlacementId = new JSONObject(Global.placement).getString(tablePlacementId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new MKSplashAd(splashInterstitialActivity, tablePlacementId, extraMap, splashAdListener);
    }

    /**
     * Unlike the splash and reward factories, this one stores only the original key in Global and
     * does not store the activity.
     */
    public static MKInterstitialAd createInterstitialAd(final Activity interstitialActivity, String interstitialPlacementId, InterstitialAdListener interstitialAdListener) {
        if (!isInit) {
            initSdk(interstitialActivity);
        }
        try {
            Global.interstitialPlacementId = interstitialPlacementId;
            if (Global.placement != null) {
                interstitialPlacementId = new JSONObject(Global.placement).getString(interstitialPlacementId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new MKInterstitialAd(interstitialActivity, interstitialPlacementId, interstitialAdListener);
    }

    /**
     * Same key mapping; the activity is not stored in Global, and extraMap is passed through as
     * given.
     */
    public static MKNativeAd createNativeAd(final Activity nativeActivity, String nativePlacementId, Map<String, Object> extraMap, NativeAdLoadListener nativeAdListener) {
        if (!isInit) {
            initSdk(nativeActivity);
        }
        try {
            Global.nativePlacementId = nativePlacementId;
            if (Global.placement != null) {
                nativePlacementId = new JSONObject(Global.placement).getString(nativePlacementId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new MKNativeAd(nativeActivity, nativePlacementId, extraMap, nativeAdListener);
    }

    /**
     * Records the activity and the original key in Global, then maps the key the same way as the
     * other factories. The ad gets a map holding only "adn_amps" with an empty value.
     */
    public static MKRewardAd createRewardAd(final Activity activity, String rewordPlacementId, RewardAdListener rewardAdListener) {
        if (!isInit) {
            initSdk(activity);
        }
        Global.rewardInterstitialActivity = activity;
        try {
            Global.rewordPlacementId = rewordPlacementId;
            if (Global.placement != null) {
                rewordPlacementId = new JSONObject(Global.placement).getString(rewordPlacementId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("adn_amps", "");
        MKRewardAd rewardAd = new MKRewardAd(activity, rewordPlacementId, extraMap, rewardAdListener);
        // After the ad is built, the static user id and custom data and the cached "userId" and
        // "userData" are all reset to empty, so any values set before this call are wiped and must
        // be set again afterwards.
        MKRewardAd.userId = "";
        CacheUtil.putString("userId", "");
        CacheUtil.putString("userData", "");
        MKRewardAd.customData = "";
        return rewardAd;
    }

    /**
     * Of these callbacks, only onActivityStarted does any work; the others are empty.
     */
    private static void applicationCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            public void onActivityStarted(Activity activity) {
                // Matches on the activity's local class name containing
                // SplashInterstitialParams.activityName, and only while splashMark is set.
                // Clearing the mark before loadIn means each time the mark is set it leads to a
                // single load, even though the activity may start many times.
                if (activity.getLocalClassName().contains(SplashInterstitialParams.activityName) && SplashInterstitialParams.splashMark) {
                    SplashInterstitialParams.splashMark = false;
                    SplashInterstitialParams.loadIn(activity);
                }
            }

            public void onActivityResumed(Activity activity) {

            }

            public void onActivityStopped(Activity activity) {

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            public void onActivityPaused(Activity activity) {

            }

            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
