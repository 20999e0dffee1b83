package xyz.calretra.amps.model.config.response;

/** Stand-in for the AMPS mediation SDK (not served): the config the SDK runs on. */
public class AMPSConfigResponseModel {

    private String version;
    private MediationModel mediation;

    public String getVersion() {
        return version;
    }

    public MediationModel getMediation() {
        return mediation;
    }
}
