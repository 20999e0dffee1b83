package xyz.calretra.amps.init;

import xyz.calretra.amps.config.AMPSPrivacyConfig;

/**
 * Stand-in for the AMPS mediation SDK (not served): what one ad source's network is started with,
 * its app id from the config and the host's debug and privacy settings. Each adapter gets its own.
 */
public class AMPSInitAdapterConfig {

    private final String appId;
    private final boolean debug;
    private final AMPSPrivacyConfig privacyConfig;
    private String seatAppSecret;

    public AMPSInitAdapterConfig(String appId, AMPSInitConfig initConfig) {
        this.appId = appId;
        this.debug = initConfig.isDebug();
        this.privacyConfig = initConfig.getPrivacyConfig();
    }

    public String getAppId() {
        return appId;
    }

    public String getSeatAppSecret() {
        return seatAppSecret;
    }

    public void setSeatAppSecret(String seatAppSecret) {
        this.seatAppSecret = seatAppSecret;
    }

    public boolean isDebug() {
        return debug;
    }

    public AMPSPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }
}
