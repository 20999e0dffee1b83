package com.engine.turbo.sdk.tn;

import xyz.calretra.amps.config.AMPSPrivacyConfig;

/**
 * What the host allows the SDK and its ad networks to read (TurboAd.setCustomController): the
 * mediation's privacy getters, which the host overrides to change; by default everything is
 * allowed and no device value is handed over.
 */
public class TurboPrivacyConfig extends AMPSPrivacyConfig {
}
