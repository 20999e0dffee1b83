package com.smartdigimkt.sdk.api.format;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMSplashAdExtraInfo {
}
