/*
 * Starts the Fission ad SDK for AMPS and supplies it with device and privacy data. The adapters in
 * this package call getInstance().initSDK with their config. The first call runs FissionSdk.init,
 * and its success callback sets isInit, so later calls report success at once. The stored config
 * is shared by every caller: the runtime getters read it each time they are asked, but the
 * sensitivity flags are read only once, when init starts. isMainThread is a helper the adapters
 * use before showing an ad.
 */
package com.engine.turbo.sdk.custom.fs;

import android.content.Context;
import android.os.Looper;

import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.utils.oaid.OaidUtils;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSensitivityController;
import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;

public class FsCommon extends AMPSChannelInitMediation {
    public static final String LOG_TAG = "FsCommon";
    /**
     * The single shared instance; isInit and mWMAdConfig on it are seen by every adapter that goes
     * through getInstance.
     */
    private static FsCommon instance;
    /**
     * Set only in the init success callback, so after a failure it stays false and the next
     * initSDK call tries init again.
     */
    private boolean isInit = false;
    /**
     * Replaced on every initSDK call, even when init has already succeeded, so the runtime getters
     * below report the latest config's privacy values.
     */
    private AMPSInitAdapterConfig mWMAdConfig;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static synchronized FsCommon getInstance() {
        if (instance == null) {
            synchronized (FsCommon.class) {
                instance = new FsCommon();
            }
        }
        return instance;
    }

    public FsCommon() {
    }

    @Override
    public void initSDK(AMPSInitAdapterConfig adConfig, IAMPSChannelInitCallBack callBack) {
        // Stored before the isInit check so the runtime, which reads this field when asked, sees
        // the newest config in both branches.
        mWMAdConfig = adConfig;
        // Once init has succeeded, later callers get success directly and FissionSdk.init is not
        // run again.
        if (isInit) {
            initSDKSuccess(callBack);
        } else {
            initAdnSDK(adConfig, callBack);
        }
    }

    private void initAdnSDK(AMPSInitAdapterConfig adConfig, IAMPSChannelInitCallBack callBack) {
        try {
            // The context comes from AMPSSDK, not from the caller, so AMPSSDK must already hold
            // one when init starts.
            Context context = AMPSSDK.getContext();
            // The config's app id is passed to setToken, and its seat app secret is passed to
            // setAppId; the adapters put the app_id from their space JSON into the seat app secret
            // before calling.
            String appId = adConfig.getAppId();
            String appKey = adConfig.getSeatAppSecret();

            FissionSdk.init(context, new FissionConfig.Builder()
                    .setToken(appId)
                    .setAppId(appKey)
                    .setChannel("fission")// distribution channel
                    .setDebug(adConfig.isDebug())// debug mode as configured
                    .setAllowShowNotification(true)// allow download progress notifications
                    .setShowDownloadToast(true)// show download progress and status
                    .setFissionRuntime(getFissionRuntime())
                    .setSensitivityController(getSensitivityController())
                    .setWxApiVer("")// WeChat interface package version
                    .setWxOpensdkVer(0)// WeChat SDK version
                    .addGlobalConfig("userAgent", "Mozilla_testUa")//ua
                    .addGlobalConfig("personalRecommend", true)// personalized recommendation
                    .setSupportMultiProcess(true)// support multi-process operation
                    .build(), new FissionSdk.InitCallback() {

                @Override
                public void onSuccess() {
                    // Setting the flag makes later initSDK calls take the fast path instead of
                    // starting init again.
                    isInit = true;
                    ALog.i(LOG_TAG, " init success");
                    initSDKSuccess(callBack);
                }

                @Override
                public void onFailed(int i, String s) {
                    ALog.i(LOG_TAG, "Ad initialization failed,code:" + i + ",msg:" + s);
                    // The SDK's numeric failure code becomes the string code of the AMPSError.
                    initSDKFail(callBack, new AMPSError(String.valueOf(i), s));
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            ALog.i("loadAd fail  广告初始化失败" + e.getMessage());
            // A throw while building the config or during init is reported with the fixed code
            // "1201" and an empty message.
            initSDKFail(callBack, new AMPSError("1201", ""));
        }
    }

    @Override
    public String getNetworkVersion() {
        // Concatenating with "" turns the SDK's numeric version code into the string this method
        // returns.
        return "" + FissionSdk.getSdkVersionCode();
    }

    @Override
    public String getNetworkName() {
        return "FS";
    }

    public static boolean isMainThread() {
        // True when the calling thread is the one that owns the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private IFissionRuntime getFissionRuntime() {

        // Each getter reads mWMAdConfig at call time. When there is no config or no privacy
        // config, OAID falls back to OaidUtils.getOaid(), the other identifiers are empty strings
        // and both coordinates are 0.0.
        return new IFissionRuntime() {
            @Override
            public String getOAid() {
                if (mWMAdConfig != null && mWMAdConfig.getPrivacyConfig() != null) {
                    return mWMAdConfig.getPrivacyConfig().getDevOaid();
                }
                return OaidUtils.getOaid();
            }

            @Override
            public String getImei() {
                if (mWMAdConfig != null && mWMAdConfig.getPrivacyConfig() != null) {
                    return mWMAdConfig.getPrivacyConfig().getDevImei();
                }
                return "";
            }

            @Override
            public String getAndroidId() {
                if (mWMAdConfig != null && mWMAdConfig.getPrivacyConfig() != null) {
                    return mWMAdConfig.getPrivacyConfig().getAndroidId();
                }
                return "";
            }

            @Override
            public String getMac() {
                if (mWMAdConfig != null && mWMAdConfig.getPrivacyConfig() != null) {
                    return mWMAdConfig.getPrivacyConfig().getMacAddress();
                }
                return "";
            }

            @Override
            public String getUid() {
                return "";
            }

            // Network type, carrier, device type, uid and login state are fixed values that do not
            // depend on the config.
            @Override
            public int getNetworkType() {
                return 3;
            }

            @Override
            public double getLongitude() {
                // Location also needs getLocation() to be non-null; otherwise longitude and
                // latitude both come back as 0.0.
                if (mWMAdConfig != null && mWMAdConfig.getPrivacyConfig() != null && mWMAdConfig.getPrivacyConfig().getLocation() != null) {
                    return mWMAdConfig.getPrivacyConfig().getLocation().getLongitude();
                }
                return 0d;
            }

            @Override
            public double getLatitude() {
                if (mWMAdConfig != null && mWMAdConfig.getPrivacyConfig() != null && mWMAdConfig.getPrivacyConfig().getLocation() != null) {
                    return mWMAdConfig.getPrivacyConfig().getLocation().getLatitude();
                }
                return 0d;
            }

            @Override
            public int getCarrier() {
                return 0;
            }

            @Override
            public int getDeviceType() {
                return 1;
            }

            @Override
            public boolean isLogin() {
                return false;
            }
        };
    }


    /**
     * Flags start at 1 (not allowed), so without a privacy config Android ID, location, phone state
     * and app list are all refused. OAID and network state are always allowed.
     */
    private FissionSensitivityController getSensitivityController() {
        int canAndroidId = 1;// Whether to allow access to ANDROID_ID (0 means allowed, 1 means not allowed)
        int canLocation = 1;// Whether to allow access to location information (0 means allowed, 1 is not allowed)
        int canPhoneState = 1;// Whether to allow access to phone state (0 means allowed, 1 is not allowed)
        int canAppList = 1;// Whether to allow access to APP list (0 means allowed, 1 means not allowed)

        // Example: a privacy config with isCanUseLocation true and isCanUseAndroidId false gives
        // canLocation 0 and canAndroidId 1, so below location is allowed and ANDROID_ID is
        // refused.
        if (mWMAdConfig != null && mWMAdConfig.getPrivacyConfig() != null) {
            canAndroidId = mWMAdConfig.getPrivacyConfig().isCanUseAndroidId() ? 0 : 1;
            canLocation = mWMAdConfig.getPrivacyConfig().isCanUseLocation() ? 0 : 1;
            canPhoneState = mWMAdConfig.getPrivacyConfig().isCanUsePhoneState() ? 0 : 1;
            canAppList = mWMAdConfig.getPrivacyConfig().isCanUseAppList() ? 0 : 1;
        }
        // Called only from initAdnSDK, so these flags reflect the config at the moment init
        // starts; privacy values passed to later initSDK calls never reach a controller that is
        // already built.
        return new FissionSensitivityController.Builder()
                .setCanGetAndroidId(canAndroidId == 0)// Whether to allow access to ANDROID_ID
                .setCanGetOaid(true)// Whether to allow access to OAID
                .setCanGetLocation(canLocation == 0)// Whether to allow access to location information
                .setCanReadPhoneState(canPhoneState == 0)// Whether to allow reading phone state
                .setCanGetNetworkState(true)// Whether to allow access to network information
                .setCanGetAppList(canAppList == 0)// Whether to allow access to APP list
                .build();
    }

}
