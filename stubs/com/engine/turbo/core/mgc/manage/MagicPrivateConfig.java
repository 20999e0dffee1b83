package com.engine.turbo.core.mgc.manage;

import java.util.List;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public interface MagicPrivateConfig {
    String getIMEI();

    List<String> getInstalledPackages();

    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    String getAndroidId();

    MagicMSA getMSA();

    boolean isCanUseIPAddress();

    boolean isCanUseAndroidId();

    boolean isCanUseMSA();

    boolean isCanUseWifiState();

    boolean isCanUseInstalledPackages();

    String getCarrier();

    boolean isCanUseSensor();

    boolean isCanUseNetworkState();

    MagicLocation getLocation();
}
