package com.zm.fissionsdk.api.interfaces;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface IFissionRuntime {
    String getOAid();

    String getImei();

    String getAndroidId();

    String getMac();

    String getUid();

    int getNetworkType();

    double getLongitude();

    double getLatitude();

    int getCarrier();

    int getDeviceType();

    boolean isLogin();
}
