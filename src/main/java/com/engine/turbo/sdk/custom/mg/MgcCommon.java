/*
 * Bridges the AMPS channel-initialisation mediation to the Magic ad SDK, and both Magic adapters
 * share it through one process-wide instance. initSDK reports success at once when an earlier init
 * succeeded. Otherwise it runs initAdnSDK, which stores the app ID, builds a MagicPrivateConfig
 * that forwards most permission checks to the AMPS privacy config, and calls MagicAdSDK.init. The
 * init listener sets isInit and reports to the caller's callback, and any throwable during setup
 * is reported as a failure with code 1201. Both adapters call initSDK before they create Magic ad
 * objects.
 */
package com.engine.turbo.sdk.custom.mg;

import android.content.Context;

import com.engine.turbo.core.mgc.manage.MagicAdSDK;
import com.engine.turbo.core.mgc.manage.MagicInitAdListener;
import com.engine.turbo.core.mgc.manage.MagicLocation;
import com.engine.turbo.core.mgc.manage.MagicMSA;
import com.engine.turbo.core.mgc.manage.MagicPrivateConfig;
import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.utils.oaid.OaidUtils;

import java.util.List;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSPrivacyConfig;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;

public class MgcCommon extends AMPSChannelInitMediation {
    public static final String LOG_TAG = "MgCommon";
    /**
     * Code put into the AMPSError when MagicAdSDK reports an init error; it is sent as a decimal
     * string, so 65321 becomes "65321".
     */
    public static final int Common_ERROR_TYPE_PARAMS = 65321;

    /**
     * Set only once Magic reports success; until then every initSDK call, including calls after a
     * failure, goes through initAdnSDK again.
     */
    private boolean isInit = false;
    private static MgcCommon instance;
    // 应用 ID
    private static String appId = "";
    /**
     * Returns the static app ID copied from the adapter config by the most recent initAdnSDK call,
     * whether or not that init succeeded.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * The static synchronized modifier already holds the MgcCommon.class lock, so only one thread
     * at a time can find instance null and create it.
     */
    public static synchronized MgcCommon getInstance() {
        if (instance == null) {
            synchronized (MgcCommon.class) {
                instance = new MgcCommon();
            }
        }
        return instance;
    }

    @Override
    public void initSDK(AMPSInitAdapterConfig initAdapterConfig, IAMPSChannelInitCallBack iamMPSChannelInitCallBack) {
        ALog.i(LOG_TAG, "MgCommon init initSDK");
        // After a successful init, later adapters get success immediately without calling
        // MagicAdSDK again.
        if (isInit) {
            initSDKSuccess(iamMPSChannelInitCallBack);
        } else {
            initAdnSDK(initAdapterConfig, iamMPSChannelInitCallBack);
        }
    }

    private void initAdnSDK(AMPSInitAdapterConfig initAdapterConfig, IAMPSChannelInitCallBack callBack) {
        try {
            Context context = AMPSSDK.getContext();
            // Stored before init starts, so getAppId returns this value even if init later fails.
            appId = initAdapterConfig.getAppId();
            // Captured by the anonymous config below, so each permission query reads the AMPS
            // privacy settings at the moment Magic asks.
            AMPSPrivacyConfig privacyConfig = initAdapterConfig.getPrivacyConfig();

            // Maps AMPS privacy switches onto Magic's private config; getIMEI,
            // getInstalledPackages, getAndroidId, getCarrier and getLocation supply no device data
            // of their own, while most isCanUse checks forward to the matching AMPS flag.
            MagicPrivateConfig dspPrivateConfig = new MagicPrivateConfig() {

                @Override
                public String getIMEI() {
                    return "";
                }

                @Override
                public List<String> getInstalledPackages() {
                    return null;
                }

                @Override
                public boolean isCanUseLocation() {
                    return privacyConfig.isCanUseLocation();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return privacyConfig.isCanUsePhoneState();
                }

                @Override
                public String getAndroidId() {
                    return null;
                }

                @Override
                public MagicMSA getMSA() {
                    // An OAID supplied by the developer is used when it is non-empty; otherwise
                    // OaidUtils.getOaid() is queried, and the other two MagicMSA arguments are
                    // left blank.
                    if (!privacyConfig.getDevOaid().isEmpty()) {
                        return new MagicMSA(privacyConfig.getDevOaid(), "", "");
                    } else {
                        return new MagicMSA(OaidUtils.getOaid(), "","");
                    }
                }

                @Override
                public boolean isCanUseIPAddress() {
                    return privacyConfig.isCanUseIP();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return privacyConfig.isCanUseAndroidId();
                }

                @Override
                public boolean isCanUseMSA() {
                    return false;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return privacyConfig.isCanUseWifiState();
                }

                @Override
                public boolean isCanUseInstalledPackages() {
                    return privacyConfig.isCanUseAppList();
                }


                @Override
                public String getCarrier() {
                    return null;
                }

                @Override
                public boolean isCanUseSensor() {
                    // Sensor access follows the AMPS shake-ad switch.
                    return privacyConfig.isCanUseShakeAd();
                }

                @Override
                public boolean isCanUseNetworkState() {
                    // Network-state access is allowed regardless of the privacy config.
                    return true;
                }

                @Override
                public MagicLocation getLocation() {
                    return null;
                }
            };
            // The application context is passed, so Magic holds the application-wide context
            // rather than the one AMPSSDK returned.
            MagicAdSDK.init(context.getApplicationContext(), appId, dspPrivateConfig, new MagicInitAdListener() {
                @Override
                public void onMagicAdInitSuccess() {
                    // The flag is set before reporting, so any initSDK call made from inside the
                    // callback takes the fast path.
                    isInit = true;
                    ALog.i(LOG_TAG, " init success");
                    initSDKSuccess(callBack);
                }

                @Override
                public void onMagicAdInitError(String msg) {
                    // A failure leaves isInit false, so the next initSDK call retries the full
                    // init.
                    initSDKFail(callBack, new AMPSError(String.valueOf(Common_ERROR_TYPE_PARAMS), "初始化失败:"+msg));
                    ALog.i(LOG_TAG, "Ad initialization failed,code:" + Common_ERROR_TYPE_PARAMS + ",msg:"+msg);
                }

            });
        } catch (Throwable e) {

            e.printStackTrace();
            ALog.i("loadAd fail  广告初始化失败" + e.getMessage());
            // Throwables raised while building the config or starting init, for example from a
            // null initAdapterConfig, are reported with code 1201 and an empty message, and isInit
            // stays false.
            initSDKFail(callBack, new AMPSError("1201", ""));
        }
    }

    @Override
    public String getNetworkVersion() {
        return MagicAdSDK.getSDKVersion();
    }

    @Override
    public String getNetworkName() {
        return "mgc";
    }
}
