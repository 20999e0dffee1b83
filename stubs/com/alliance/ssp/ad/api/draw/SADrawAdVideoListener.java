package com.alliance.ssp.ad.api.draw;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SADrawAdVideoListener {
    void onVideoLoad();

    void onVideoError(int code, String msg);

    void onVideoComplete();

    void onVideoStartPlay();

    void onVideoPause();

    void onVideoProgressChange(long current, long duration);
}
