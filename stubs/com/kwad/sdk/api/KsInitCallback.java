package com.kwad.sdk.api;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
