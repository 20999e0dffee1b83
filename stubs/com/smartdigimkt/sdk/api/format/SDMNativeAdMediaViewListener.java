package com.smartdigimkt.sdk.api.format;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SDMNativeAdMediaViewListener {
    void onVideoAdComplete();

    void onVideoError(String errorCode, String errorMessage);

    void onVideoAdStartPlay(long duration);

    void onProgressUpdate(long current, long duration);
}
