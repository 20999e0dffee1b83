package com.zm.fissionsdk.api.interfaces;

import com.zm.fissionsdk.api.FissionSlot;

import java.util.List;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface IFissionLoadManager {

    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);

    void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener);

    void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener);

    void loadNative(FissionSlot slot, NativeLoadListener listener);

    /** A load's answer: the ads, then their material cached; or an error. */
    interface LoadListener<T> {
        void onMaterialCached();

        void onMaterialCacheFailed(int errorCode, String errorMessage);

        void onLoad(List<T> ads);

        void onError(int errorCode, String errorMessage);
    }

    interface AsyncSplashLoadListener extends LoadListener<IFissionSplash> {
    }

    interface InterstitialLoadListener extends LoadListener<IFissionInterstitial> {
    }

    interface RewardVideoLoadListener extends LoadListener<IFissionRewardVideo> {
    }

    interface NativeLoadListener {
        void onLoad(List<IFissionNative> ads);

        void onError(int errorCode, String errorMessage);
    }
}
