/*
 * Drives the AMPS mediation ad classes for each custom adapter set through load and show, and
 * checks the ordered event names the host side hears. setUp inits AMPSSDK against the local Stubs
 * server and waits until it reports init, since every load needs it. serves builds the ad for a
 * format and loads it, then either shows it or, for native, renders it and adds its view to the
 * container. It then advances the main looper six seconds so countdowns finish before the events
 * are compared. Events is the one recorder used both as the load listener and as a native ad's
 * express listener.
 */
package com.engine.turbo.sdk.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.engine.turbo.sdk.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import support.Await;
import support.Stubs;
import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAd;
import xyz.calretra.amps.mediation.ad.interstitial.CalreTraMediationInterstitialAd;
import xyz.calretra.amps.mediation.ad.nativead.CalreTraMediationNativeAd;
import xyz.calretra.amps.mediation.ad.nativead.CalreTraMediationNativeAdListener;
import xyz.calretra.amps.mediation.ad.reward.CalreTraMediationRewardVideoAd;
import xyz.calretra.amps.mediation.ad.splash.CalreTraMediationSplashAd;

/**
 * Each custom adapter set serves its formats through the AMPS stand-in's host part: the space's
 * ad source names the adapter, which bids, loads, is shown and reports back to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAdapterSetsTest {

    private Activity activity;
    private FrameLayout container;

    /** What the host hears, in order. */
    private static final class Events implements CalreTraMediationNativeAdListener, AMPSNativeAdExpressListener {
        /**
         * Each callback appends one name, so the list keeps the order of calls; both onAdLoaded
         * forms add the same name.
         */
        final List<String> list = new ArrayList<>();
        /**
         * Kept from the list form of onAdLoaded, and serves renders the first of these for native
         * spaces.
         */
        List<AMPSNativeAdExpressInfo> ads;
        /**
         * Set by onRenderSuccess; serves polls it to know rendering finished, then adds it to the
         * container.
         */
        View view;

        @Override
        public void onAdLoaded(List<AMPSNativeAdExpressInfo> ads) {
            this.ads = ads;
            list.add("loaded");
        }

        @Override
        public void onAdLoaded() {
            list.add("loaded");
        }

        @Override
        public void onAdFailed(AMPSError error) {
            list.add("failed");
        }

        @Override
        public void onAdShow() {
            list.add("show");
        }

        @Override
        public void onAdDismiss() {
            list.add("dismiss");
        }

        @Override
        public void onAdShowFailed(AMPSError error) {
            list.add("showFailed");
        }

        @Override
        public void onVideoPlayStart() {
            list.add("videoStart");
        }

        @Override
        public void onVideoPlayEnd() {
            list.add("videoEnd");
        }

        @Override
        public void onRewardArrived(boolean verified, int amount, Map<String, Object> extra) {
            list.add("reward");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            this.view = view;
            list.add("rendered");
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            list.add("renderFail");
        }

        @Override
        public void onAdClicked() {
            list.add("click");
        }

        @Override
        public void onAdClosed(View view) {
            list.add("closed");
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AMPSSDK.configUrl = Stubs.url() + "/amps/config";
        DeviceUtils.host = Stubs.url() + "/turbo";
        // The test waits on AMPSSDK.isInit below rather than on these callbacks.
        AMPSSDK.init(activity, new AMPSInitConfig.Builder().setAppId("turbo-app-1001").build(), new IAMPSInitCallback() {
            @Override
            public void successCallback() {
            }

            @Override
            public void failCallback(AMPSError error) {
                // A failed init throws an AssertionError from inside the callback.
                throw new AssertionError(error.getMessage());
            }
        });
        Await.until(AMPSSDK::isInit);
    }

    private static AMPSRequestParameters space(String spaceId) {
        // Every space is requested at 1080 by 300, whatever its format.
        return new AMPSRequestParameters.Builder().setSpaceId(spaceId).setWidth(1080).setHeight(300).build();
    }

    /** Loads, then shows and lets the countdown end; the host hears these events, in order. */
    private void serves(String format, String spaceId, String... expected) {
        Events events = new Events();
        // Keeps the recorder the load reports to, because events is reassigned to the express
        // recorder for native ads and the lambda below needs a reference that does not change.
        Events loading = events;
        CalreTraMediationAd ad;
        switch (format) {
            case "splash":
                ad = new CalreTraMediationSplashAd(activity, space(spaceId), events);
                break;
            case "interstitial":
                ad = new CalreTraMediationInterstitialAd(activity, space(spaceId), events);
                break;
            case "reward":
                ad = new CalreTraMediationRewardVideoAd(activity, space(spaceId), events);
                break;
            default:
                ad = new CalreTraMediationNativeAd(activity, space(spaceId), events);
        }
        ad.loadAd();
        // Waits for the first event of any kind, so a failed load ends the wait as well.
        Await.until(() -> !loading.list.isEmpty());
        if (loading.list.contains("loaded")) {
            if (ad instanceof CalreTraMediationSplashAd) {
                // Each splash, interstitial or reward ad must report ready after loading, before
                // show is called.
                assertTrue(ad.isReady());
                ((CalreTraMediationSplashAd) ad).show(container);
            } else if (ad instanceof CalreTraMediationInterstitialAd) {
                assertTrue(ad.isReady());
                ((CalreTraMediationInterstitialAd) ad).show(activity);
            } else if (ad instanceof CalreTraMediationRewardVideoAd) {
                assertTrue(ad.isReady());
                ((CalreTraMediationRewardVideoAd) ad).show(activity);
            } else {
                // The host renders the loaded ad and hears about it on the ad's own listener.
                Events express = new Events();
                // The host renders native ads itself, and render and show reach the express
                // listener set on the first loaded ad, not the load listener.
                events.ads.get(0).setAMPSNativeAdExpressListener(express);
                events.ads.get(0).render();
                Await.until(() -> express.view != null);
                container.addView(express.view);
                events = express;
                // The load event went to the other recorder, so it is put first here to make the
                // expected list run from load through render and show.
                events.list.add(0, "loaded");
            }
            // Six seconds of looper time lets splash and interstitial countdowns end so that
            // dismiss is reported.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            List<String> heard = events.list;
            // Waits for at least as many events as expected, and any extra ones still fail the
            // equality check below.
            Await.until(() -> heard.size() >= expected.length);
        }
        // On a failed load, events is still the load recorder, so the expected list is just
        // failed; the message names the format and space.
        assertEquals(format + " " + spaceId, Arrays.asList(expected), events.list);
    }

    @Test
    public void advista() {
        serves("splash", "advista_splash", "loaded", "show", "dismiss");
        serves("interstitial", "advista_interstitial", "loaded", "show", "dismiss");
        // Reward sets differ in whether videoEnd comes before reward, as the expected lists for
        // each set show.
        serves("reward", "advista_reward", "loaded", "show", "reward", "dismiss");
    }

    @Test
    public void magic() {
        serves("splash", "mgc_splash", "loaded", "show", "dismiss");
        serves("interstitial", "mgc_interstitial", "loaded", "show", "dismiss");
        serves("reward", "mgc_reward", "loaded", "show", "reward", "dismiss");
        // Native spaces expect no dismiss, only load, render and show.
        serves("native", "mgc_native", "loaded", "rendered", "show");
    }

    @Test
    public void qy() {
        serves("native", "qy_native", "loaded", "rendered", "show");
    }

    @Test
    public void vlion() {
        serves("splash", "vlion_splash", "loaded", "show", "dismiss");
        serves("interstitial", "vlion_interstitial", "loaded", "show", "dismiss");
        serves("reward", "vlion_reward", "loaded", "show", "videoEnd", "reward", "dismiss");
    }

    @Test
    public void fission() {
        serves("splash", "fs_splash", "loaded", "show", "dismiss");
        serves("interstitial", "fs_interstitial", "loaded", "show", "dismiss");
        serves("reward", "fs_reward", "loaded", "show", "videoEnd", "reward", "dismiss");
    }

    @Test
    public void gdt() {
        serves("splash", "g_splash", "loaded", "show", "dismiss");
        serves("interstitial", "g_interstitial", "loaded", "show", "videoStart", "videoEnd", "dismiss");
        serves("reward", "g_reward", "loaded", "show", "videoEnd", "reward", "dismiss");
        // A space with no fill fails the load.
        serves("splash", "g_splash_nofill", "failed");
        // A server-side bid the bidding host refuses fails the load.
        DeviceUtils.host = Stubs.url() + "/turbo/down";
        // The same space that loaded above now fails only because the host changed.
        serves("splash", "g_splash", "failed");
    }
}
