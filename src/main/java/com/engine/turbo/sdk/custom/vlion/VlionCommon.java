/*
 * Initializes the Vlion ad SDK for the AMPS mediation layer and hands it a privacy controller
 * built from the AMPS privacy settings. initSDK first rejects a call made during a running init,
 * then requires an app id, an app secret and an Application context, reporting each failure
 * through the fail callback. If all checks pass, it marks itself busy, builds the config and calls
 * VlionSDk.init synchronously, so the success or fail callback runs before initSDK returns. The
 * busy flag is cleared on both outcomes, and isInitialized is set after a successful init.
 */
package com.engine.turbo.sdk.custom.vlion;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.vlion.ad.inland.base.util.init.VlionLocation;
import cn.vlion.ad.inland.base.util.init.VlionPrivateController;
import cn.vlion.ad.inland.base.util.init.VlionSdkConfig;
import cn.vlion.ad.inland.core.init.VlionSDk;

import com.engine.turbo.sdk.utils.oaid.OaidUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSPrivacyConfig;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;

public class VlionCommon extends AMPSChannelInitMediation {

    private final static String TAG = "VlionCommon";
    /**
     * Set after a successful init; initSDK itself never reads it.
     */
    public static boolean isInitialized = false;

    /**
     * True only from the moment the checks pass until VlionSDk.init returns or throws.
     */
    private final AtomicBoolean mIsIniting = new AtomicBoolean(false);

    private static volatile VlionCommon instance;

    private VlionCommon() {}

    /**
     * Double-checked locking over the volatile field yields one instance even when threads race on
     * the first call.
     */
    public static VlionCommon getInstance() {
        if (instance == null) {
            synchronized (VlionCommon.class) {
                if (instance == null) {
                    instance = new VlionCommon();
                }
            }
        }
        return instance;
    }

    @Override
    public void initSDK(AMPSInitAdapterConfig ampsInitAdapterConfig, IAMPSChannelInitCallBack iampsChannelInitCallBack) {
        // A call made during another init is rejected through its fail callback. Every call that
        // passes the checks below runs VlionSDk.init again, even when isInitialized is true.
        if (mIsIniting.get()) {
            Log.d(TAG, "Vlion SDK is already initializing");
            if (iampsChannelInitCallBack != null) {
                iampsChannelInitCallBack.failCallBack(new AMPSError("-1", "Vlion SDK is already initializing"));
            }
            return;
        }

        AMPSPrivacyConfig ampsPrivacyConfig = ampsInitAdapterConfig.getPrivacyConfig();
        String appId = ampsInitAdapterConfig.getAppId();
        // The app key is the seat app secret, which the adapters fill from their space config
        // before calling in.
        String appKey = ampsInitAdapterConfig.getSeatAppSecret();
        Context context = AMPSSDK.getContext();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "Vlion init error: appId or appKey is empty");
            if (iampsChannelInitCallBack != null) {
                iampsChannelInitCallBack.failCallBack(new AMPSError("-1", "appId or appKey is empty"));
            }
            return;
        }
        // VlionSDk.init takes an Application, so the application context must be one; a null
        // context fails here rather than throwing later.
        if (context == null || !(context.getApplicationContext() instanceof Application)) {
            Log.e(TAG, "Vlion init error: context must be Application");
            if (iampsChannelInitCallBack != null) {
                iampsChannelInitCallBack.failCallBack(new AMPSError("-1", "context must be Application"));
            }
            return;
        }

        // Set only after every precondition has passed, so an early return never leaves the flag
        // stuck at true.
        mIsIniting.set(true);
        Log.e(TAG, "Vlion init oaid:  " + ampsPrivacyConfig.getDevOaid());

        // The SDK asks this controller for privacy data; the phone state, location and app list
        // permissions follow the AMPS privacy config.
        VlionPrivateController privateController = new VlionPrivateController(){
            @Override
            public boolean isCanUsePhoneState() {
                return ampsPrivacyConfig.isCanUsePhoneState();
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getOaid() {
                // A non-empty OAID from the privacy config wins; otherwise the OAID is read
                // through OaidUtils.
                if (!ampsPrivacyConfig.getDevOaid().isEmpty()){
                    return ampsPrivacyConfig.getDevOaid();
                }
                return OaidUtils.getOaid();
            }

            @Override
            public boolean isCanUseLocation() {
                return ampsPrivacyConfig.isCanUseLocation();
            }

            @Override
            public VlionLocation getLocation() {
                return new VlionLocation(10, 10, 10);
            }

            @Override
            public boolean isCanReadAppList() {
                return ampsPrivacyConfig.isCanUseAppList();
            }

            @Override
            public boolean isCanUseGaid() {
                return true;
            }

        };
        VlionSdkConfig msdkConfig = new VlionSdkConfig.Builder()
                .setAppId(appId)
                .setAppKey(appKey)
                .setEnableLog(false)//是否开启日志
                .setPrivateController(privateController)
                .build();
        VlionSDk.setPersonalizedAdState(true);//初始化前设置是否展示个性化广告
        try {
            // Any Throwable from init, errors included, becomes a fail callback with code -1 and
            // the throwable's message.
            VlionSDk.init((Application) context.getApplicationContext(), msdkConfig);
            mIsIniting.set(false);
            isInitialized = true;
            if (iampsChannelInitCallBack != null) {
                iampsChannelInitCallBack.successCallBack();
            }
        } catch (Throwable e) {
            mIsIniting.set(false);
            Log.e(TAG, "Vlion init exception: " + e.getMessage());
            if (iampsChannelInitCallBack != null) {
                iampsChannelInitCallBack.failCallBack(new AMPSError("-1", e.getMessage()));
            }
        }
    }

    @Override
    public String getNetworkVersion() {
        return VlionSDk.getSdkVersionName() + "";
    }

    @Override
    public String getNetworkName() {
        return "vlion";
    }
}
