/*
 * Holds one shared instance that starts the GDTAdSdk for the adapters and gives them the app id
 * and load params. initSDK goes straight to initSDKSuccess once isInit is set. Otherwise
 * initAdnSDK stores the app id, calls initWithoutStart and then start. Only the start-success
 * callback sets isInit, so a failed attempt is tried again on the next call. Failures are reported
 * through initSDKFail.
 */
package com.engine.turbo.sdk.custom.g;

import android.content.Context;

import com.engine.turbo.sdk.custom.ALog;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;

public class GCommon extends AMPSChannelInitMediation {

    public static final String LOG_TAG = "GCommon";
    public static final int Common_ERROR_TYPE_PARAMS = 65321;
    private boolean isInit = false;
    /**
     * Static, and set at the start of every init attempt. Adapters read it only after a success
     * callback.
     */
    private static String appId = "";

    private static GCommon instance;

    /**
     * The synchronized method makes lazy creation produce one instance even when called from
     * several threads.
     */
    public static synchronized GCommon getInstance() {
        if (instance == null) {
            synchronized (GCommon.class) {
                instance = new GCommon();
            }
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public void initSDK(AMPSInitAdapterConfig adapterConfig, IAMPSChannelInitCallBack back) {
        ALog.i(LOG_TAG, "g init initSDK");
        // Once the flag is set, later callers get success right away without touching the SDK
        // again.
        if (isInit) {
            initSDKSuccess(back);
            return;
        }
        initAdnSDK(adapterConfig, back);
    }

    private void initAdnSDK(AMPSInitAdapterConfig adapterModel, final IAMPSChannelInitCallBack callBack) {
        try {
            ALog.i(LOG_TAG, " init  appId  " + adapterModel.getAppId());
            Context context = AMPSSDK.getContext();
            appId = adapterModel.getAppId();
            // The application context is used so the SDK keeps no reference to a shorter-lived
            // context.
            GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    isInit = true;
                    ALog.i(LOG_TAG, " init success");
                    initSDKSuccess(callBack);
                }

                @Override
                public void onStartFailed(Exception e) {
                    initSDKFail(callBack, new AMPSError(String.valueOf(Common_ERROR_TYPE_PARAMS), "初始化失败"));
                    ALog.i(LOG_TAG, "Ad initialization failed,code:" + Common_ERROR_TYPE_PARAMS + ",msg:" + "");
                }
            });

        } catch (Throwable ex) {
            ex.printStackTrace();
            ALog.i("loadAd fail  广告初始化失败" + ex.getMessage());
            // A synchronous failure during setup reports code "1201" with an empty message.
            initSDKFail(callBack, new AMPSError("1201", ""));
        }
    }

    @Override
    public String getNetworkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkName() {
        return "customG";
    }

    public LoadAdParams getLoadAdParams() {
        // Built fresh on each call with an empty dev-extra map, so no adapter shares a params
        // object with another.
        LoadAdParams loadAdParams = new LoadAdParams();
        HashMap devExtra = new HashMap();
        loadAdParams.setDevExtra(devExtra);
        return loadAdParams;
    }
}
