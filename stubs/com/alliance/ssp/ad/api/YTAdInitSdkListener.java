package com.alliance.ssp.ad.api;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface YTAdInitSdkListener {
    void initResult(boolean success, String msg);
}
