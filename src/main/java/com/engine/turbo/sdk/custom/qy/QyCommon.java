/*
 * Initializes the QY ad network SDK for the AMPS mediation layer and reports the outcome through
 * the channel init callback. After one successful start, initSDK answers with success at once.
 * Otherwise it configures the SDK with the app id and starts it, and the start callback sets the
 * shared isInit flag before reporting success. Failures go to the fail callback, whether the SDK
 * reports them or they are thrown during setup.
 */
package com.engine.turbo.sdk.custom.qy;

import android.content.Context;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jycfg.JyConfig;

import com.engine.turbo.sdk.custom.ALog;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;

public class QyCommon extends AMPSChannelInitMediation {

    public static final String QY_LOG_TAG = "QyCommon";

    private static QyCommon instance;

    /**
     * Creates the single shared instance on first use; the method lock makes the null check and
     * the creation one atomic step.
     */
    public static synchronized QyCommon getInstance() {
        if (instance == null) {
            synchronized (QyCommon.class) {
                instance = new QyCommon();
            }
        }
        return instance;
    }

    /**
     * Set only in the start success callback, so after a failed start the next initSDK tries
     * again.
     */
    private boolean isInit = false;
    @Override
    public void initSDK(AMPSInitAdapterConfig ampsInitAdapterConfig, IAMPSChannelInitCallBack callBack) {
        ALog.i(QY_LOG_TAG, "qy init initSDK");
        if (isInit) {
            initSDKSuccess(callBack);
        } else {
            initQYSDK(ampsInitAdapterConfig, callBack);
        }

    }

    private void initQYSDK(AMPSInitAdapterConfig initAdapterConfig, IAMPSChannelInitCallBack callBack) {
        try {
            ALog.i(QY_LOG_TAG, "qy init " + initAdapterConfig.getAppId());

            Context context = AMPSSDK.getContext();

            String appId = initAdapterConfig.getAppId();

            AdSdk.init(context, new JyConfig.Builder()
                    .appId(appId)
                    .build());
            AdSdk.start(new AdSdk.Callback() {

                @Override
                public void onSuccess() {
                    isInit = true;
                    ALog.i(QY_LOG_TAG, "qy init success");
                    initSDKSuccess(callBack);
                }

                @Override
                public void onFail(int code, String msg) {
                    initSDKFail(callBack, new AMPSError(String.valueOf(code), msg));
                    ALog.i(QY_LOG_TAG, "Ad initialization failed,code:" + code + ",msg:" + msg);
                }
            });

        } catch (Throwable t) {
            t.printStackTrace();
            ALog.i("loadAd fail  广告初始化失败" + t.getMessage());
            // A thrown error is reported with code 1201 and an empty message.
            initSDKFail(callBack, new AMPSError(String.valueOf("1201"), ""));
        }


    }

    @Override
    public String getNetworkVersion() {
        return AdSdk.getAdManager().getSdkVersion() + "";
    }

    @Override
    public String getNetworkName() {
        return "QY";
    }
}
