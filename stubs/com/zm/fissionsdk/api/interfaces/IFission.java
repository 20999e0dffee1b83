package com.zm.fissionsdk.api.interfaces;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface IFission {

    int getECpm();

    void destroy();

    interface VideoListener {
        void onVideoPlay();

        void onVideoPause();

        void onVideoContinuePlay();

        void onVideoComplete();

        void onVideoError(int errorCode, String errorMessage);
    }
}
