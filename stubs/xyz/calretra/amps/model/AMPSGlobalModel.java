package xyz.calretra.amps.model;

import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.model.config.response.AMPSConfigResponseModel;

/** Stand-in for the AMPS mediation SDK (not served): what init left behind. */
public class AMPSGlobalModel {

    private final AMPSInitConfig ampsInitConfig;
    private final AMPSConfigResponseModel configureResponseModel;
    private final String acceptEncrypt;

    public AMPSGlobalModel(AMPSInitConfig ampsInitConfig, AMPSConfigResponseModel configureResponseModel, String acceptEncrypt) {
        this.ampsInitConfig = ampsInitConfig;
        this.configureResponseModel = configureResponseModel;
        this.acceptEncrypt = acceptEncrypt;
    }

    public AMPSInitConfig getAmpsInitConfig() {
        return ampsInitConfig;
    }

    public AMPSConfigResponseModel getConfigureResponseModel() {
        return configureResponseModel;
    }

    public String getAcceptEncrypt() {
        return acceptEncrypt;
    }
}
