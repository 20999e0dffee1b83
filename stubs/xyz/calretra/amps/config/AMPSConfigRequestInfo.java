package xyz.calretra.amps.config;

import android.content.Context;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.model.config.request.AMPSConfigRequestModel;

/** Stand-in for the AMPS mediation SDK (not served): builds the config request from the init settings. */
public class AMPSConfigRequestInfo {

    private static AMPSConfigRequestInfo instance;
    public boolean isInit;
    private final Context context;
    private AMPSConfigRequestModel model;

    private AMPSConfigRequestInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AMPSConfigRequestInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AMPSConfigRequestInfo(context);
        }
        return instance;
    }

    public void init(AMPSInitConfig config) {
        model = new AMPSConfigRequestModel(new AMPSConfigRequestModel.App(config.getAppId(), config.getAppName(),
                context.getPackageName()), AMPSSDK.getSdkVersion());
        isInit = true;
    }

    public AMPSConfigRequestModel getConfigureRequestModel() {
        return model;
    }
}
