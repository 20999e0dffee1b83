/*
 * Each load hands the slot's code id to StubAds.load, with a placeholder ad or a no-fill error as
 * the two outcomes; on success the listener's load callback is followed straight away by its
 * cached or render callbacks.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstub.StubAds;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Unlike the Pangle SDK, timeoutMs is ignored, and render success comes right after load
     * success with no separate render step.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        StubAds.load(slot.codeId, () -> {
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        }, () -> listener.onSplashLoadFail(new CSJAdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StubAds.load(slot.codeId, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        StubAds.load(slot.codeId, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context))),
                () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StubAds.load(slot.codeId, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(context);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    /** Answers the slot's ad count of feed ads. */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        StubAds.load(slot.codeId, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            // Yields exactly slot.adCount ads; a count of zero or below gives an empty list rather
            // than an error.
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd(context));
            }
            listener.onFeedAdLoad(ads);
        }, () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        StubAds.load(slot.codeId, () -> listener.onDrawFeedAdLoad(Collections.singletonList(new TTDrawFeedAd(context))),
                () -> listener.onError(StubAds.NO_FILL, StubAds.NO_FILL_MSG));
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
