package com.engine.turbo.sdk.tn;

import xyz.calretra.amps.config.AMPSPrivacyConfig;

/**
 * Turns the host's privacy settings into the mediation's.
 */
public class PrivacyUtils {

    /** Without host settings the mediation's defaults apply. */
    public static AMPSPrivacyConfig toAMPSPrivacyConfig(TurboPrivacyConfig config) {
        return config != null ? config : new AMPSPrivacyConfig();
    }
}
