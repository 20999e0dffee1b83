package com.kwad.sdk.api.model;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SplashAdExtraData {

    public void setDisableShakeStatus(boolean disable) {
    }
}
