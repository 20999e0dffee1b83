package com.zm.fissionsdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import adstub.StubAds;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
class FissionLoadManager implements IFissionLoadManager {

    /** Answers a load with one ad, then its material cached; an empty slot id gets no fill. */
    private static <T> void load(FissionSlot slot, LoadListener<T> listener, Supplier<T> ad) {
        StubAds.load(slot.slotId, () -> {
            // Slot count is ignored here; only loadNative reads it.
            listener.onLoad(Collections.singletonList(ad.get()));
            listener.onMaterialCached();
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    @Override
    public void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener) {
        load(slot, listener, Splash::new);
    }

    @Override
    public void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener) {
        load(slot, listener, Interstitial::new);
    }

    @Override
    public void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener) {
        load(slot, listener, RewardVideo::new);
    }

    /** Answers the slot's count of native ads. */
    @Override
    public void loadNative(FissionSlot slot, NativeLoadListener listener) {
        StubAds.load(slot.slotId, () -> {
            List<IFissionNative> ads = new ArrayList<>();
            for (int i = 0; i < slot.count; i++) {
                ads.add(new Native());
            }
            listener.onLoad(ads);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    private abstract static class Ad implements IFission {
        /** The eCPM of a placeholder ad. */
        @Override
        public int getECpm() {
            return 0;
        }

        /**
         * destroy does nothing here, so ads keep their listener and view.
         */
        @Override
        public void destroy() {
        }
    }

    private static class Splash extends Ad implements IFissionSplash {
        private SplashInteractionListener listener;

        @Override
        public void setSplashInteractionListener(SplashInteractionListener listener) {
            this.listener = listener;
        }

        /** A placeholder's material is there as soon as it loads. */
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void showSplash(ViewGroup container) {
            StubAds.splash(container, "开屏广告", listener::onClose);
            // onPresent runs before onShow; this stub reports no clicks.
            StubAds.post(listener::onPresent, listener::onShow);
        }
    }

    private static class Interstitial extends Ad implements IFissionInterstitial {
        private InterstitialInteractionListener listener;

        @Override
        public void setInterstitialInteractionListener(InterstitialInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitial(Activity activity) {
            StubAds.dialog(activity, "插屏广告", listener::onClose);
            StubAds.post(listener::onShow);
        }
    }

    private static class RewardVideo extends Ad implements IFissionRewardVideo {
        private RewardVideoInteractionListener listener;

        @Override
        public void setRewardInteractionListener(RewardVideoInteractionListener listener) {
            this.listener = listener;
        }

        /** Plays at once: show, end, reward, close. */
        @Override
        public void showReward(Context context) {
            // The reward verify always passes true, 1 and an empty Bundle.
            StubAds.post(listener::onShow, listener::onVideoComplete, () -> listener.onRewardVerify(true, 1, new Bundle()),
                    listener::onClose);
        }
    }

    private static class Native extends Ad implements IFissionNative {
        private NativeExpressInteractionListener listener;
        private View view;

        /** The ad's view; it reports its exposure once on screen. */
        @Override
        public View getExpressView(Context context) {
            if (view == null) {
                // onShow fires only if a listener is set by the time exposure happens; a listener
                // set later misses it.
                view = StubAds.exposing(context, "信息流广告", () -> {
                    if (listener != null) {
                        listener.onShow();
                    }
                });
            }
            return view;
        }

        @Override
        public void setNativeExpressListener(NativeExpressInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Video events are dropped: the listener is not kept.
         */
        @Override
        public void setVideoListener(IFission.VideoListener listener) {
        }
    }
}
