package xyz.calretra.amps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSConfigRequestInfo;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;
import xyz.calretra.amps.manager.AMPSSDKManager;
import xyz.calretra.amps.model.AMPSGlobalModel;
import xyz.calretra.amps.model.config.response.AMPSConfigResponseModel;
import xyz.calretra.amps.model.config.response.AdSourceModel;
import xyz.calretra.amps.model.config.response.SpaceModel;
import xyz.calretra.amps.tool.AMPSSecurityUtil;
import xyz.calretra.amps.tool.persistent.sp.AMPSSpUtil;
import xyz.calretra.amps.tool.request.AMPSHttpRequest;
import xyz.calretra.amps.tool.request.inter.IHttpResponseCallback;
import xyz.calretra.common.json.JSONParse;
import xyz.calretra.common.tool.security.AesUtil;
import xyz.calretra.common.tool.security.KeyGenerator;
import xyz.calretra.common.v2.gsonlite.Gson;

/**
 * Stand-in for the AMPS mediation SDK (not served; a mediation SDK is an ad service's client). Init
 * reads the app's config (spaces and their ad sources) from the encrypted cache
 * "amps_global_config" when the debugger wrote one, else from the AMPS config server, then starts
 * the custom networks the config names and answers on the main thread. Init again keeps serving
 * the config it has until the new one is in.
 */
public final class AMPSSDK {

    private static final String TAG = "AMPSSDK";
    public static final String CONFIG_CACHE = "amps_global_config";
    /** Compression and encryption schemes the SDK accepts on the config: none. */
    private static final String ACCEPT_ENCRYPT = "";

    /** The AMPS config server; a setting, so a run points it at this machine. */
    public static String configUrl = "http://127.0.0.1:8080/amps/config";

    private static Context context;
    private static AMPSInitConfig initConfig;
    private static volatile boolean init;

    private AMPSSDK() {}

    public static void init(Context ctx, AMPSInitConfig config, IAMPSInitCallback callback) {
        context = ctx.getApplicationContext();
        initConfig = config;
        Handler main = new Handler(Looper.getMainLooper());
        String cached = AMPSSpUtil.getString(CONFIG_CACHE, "");
        if (!TextUtils.isEmpty(cached)) {
            try {
                AMPSConfigResponseModel model = new Gson().fromJson(
                        AesUtil.decrypt(KeyGenerator.generateAesKey(), cached), AMPSConfigResponseModel.class);
                main.post(() -> ready(model, callback));
                return;
            } catch (Exception e) {
                Log.w(TAG, "config cache unreadable, asking the server", e);
            }
        }
        AMPSConfigRequestInfo requestInfo = AMPSConfigRequestInfo.getInstance(context);
        requestInfo.init(config);
        String body = new JSONParse().toJson(requestInfo.getConfigureRequestModel());
        new AMPSHttpRequest().doRequestWithJson(configUrl, body, new IHttpResponseCallback<String>() {
            @Override
            public void successCallback(String response) {
                AMPSConfigResponseModel model = null;
                try {
                    JSONObject reply = new JSONObject(response);
                    if (reply.optInt("code") != 200) {
                        callback.failCallback(new AMPSError(String.valueOf(reply.optInt("code")), reply.optString("msg")));
                        return;
                    }
                    String data = AMPSSecurityUtil.processUnCompressAndDecrypt(reply.optString("data"), ACCEPT_ENCRYPT);
                    model = new Gson().fromJson(data, AMPSConfigResponseModel.class);
                } catch (Exception e) {
                    Log.e(TAG, "config unreadable", e);
                }
                ready(model, callback);
            }

            @Override
            public void failCallback(String errorCode, int errorCodeInt) {
                callback.failCallback(new AMPSError(String.valueOf(errorCodeInt), errorCode));
            }
        });
    }

    private static void ready(AMPSConfigResponseModel model, IAMPSInitCallback callback) {
        if (model == null || model.getMediation() == null) {
            callback.failCallback(new AMPSError("-1", "配置解析失败"));
            return;
        }
        AMPSSDKManager.getInstance().setGlobalModel(new AMPSGlobalModel(initConfig, model, ACCEPT_ENCRYPT));
        init = true;
        startChannels(model);
        callback.successCallback();
    }

    /** Starts each custom network the config names once, with the app id of its first ad source. */
    private static void startChannels(AMPSConfigResponseModel model) {
        Map<String, String> channels = new LinkedHashMap<>();
        List<SpaceModel> spaces = new ArrayList<>();
        if (model.getMediation().getSpaceList() != null) {
            spaces.addAll(model.getMediation().getSpaceList());
        }
        if (model.getMediation().getShareList() != null) {
            spaces.addAll(model.getMediation().getShareList());
        }
        for (SpaceModel space : spaces) {
            if (space.getC2sAdSourceList() != null) {
                for (AdSourceModel source : space.getC2sAdSourceList()) {
                    if (source.getInitClass() != null && !channels.containsKey(source.getInitClass())) {
                        channels.put(source.getInitClass(), source.getAppId());
                    }
                }
            }
        }
        for (Map.Entry<String, String> channel : channels.entrySet()) {
            try {
                AMPSChannelInitMediation mediation = channel(channel.getKey());
                mediation.initSDK(new AMPSInitAdapterConfig(channel.getValue(), initConfig), new IAMPSChannelInitCallBack() {
                    @Override
                    public void successCallBack() {
                        Log.d(TAG, mediation.getNetworkName() + " " + mediation.getNetworkVersion() + " started");
                    }

                    @Override
                    public void failCallBack(AMPSError error) {
                        Log.w(TAG, mediation.getNetworkName() + " not started: " + error.getCode() + " " + error.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "init class " + channel.getKey() + " not loaded", e);
            }
        }
    }

    /** An init class is a singleton reached through getInstance(), or has a public no-argument constructor. */
    private static AMPSChannelInitMediation channel(String className) throws ReflectiveOperationException {
        Class<?> type = Class.forName(className);
        try {
            return (AMPSChannelInitMediation) type.getMethod("getInstance").invoke(null);
        } catch (NoSuchMethodException e) {
            return (AMPSChannelInitMediation) type.getDeclaredConstructor().newInstance();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static AMPSInitConfig getInitConfig() {
        return initConfig;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public static boolean isInit() {
        return init;
    }
}
