/*
 * Starts TurboAd against the local Stubs server and checks what a start leaves behind: the init
 * callback, the config cached for later starts, the map from a caller's placement id to a seat,
 * and the interstitial that follows a splash. start blocks until the init callback has answered,
 * and load creates an interstitial, loads it and returns its seat or "failed". Tests that need the
 * config server to fail point DeviceUtils.host at its /turbo/down path.
 */
package com.engine.turbo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.engine.turbo.sdk.tn.InitError;
import com.engine.turbo.sdk.tn.InterstitialAdListener;
import com.engine.turbo.sdk.tn.MKAdInfo;
import com.engine.turbo.sdk.tn.MKError;
import com.engine.turbo.sdk.tn.MKInterstitialAd;
import com.engine.turbo.sdk.tn.SplashInterstitialParams;
import com.engine.turbo.sdk.tn.TurboInitCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.TurboAdApi;
import support.Await;
import support.Stubs;
import xyz.calretra.amps.AMPSSDK;

/** The rules TurboAd's jobs rest on: its config and its cache, the placement map, the splash interstitial. */
@RunWith(RobolectricTestRunner.class)
public class TurboAdTest {

    private Activity activity;
    /**
     * Filled by start's callback; laterStartRunsOnTheCachedConfig clears it between its two
     * starts.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceUtils.host = Stubs.url() + "/turbo";
        AMPSSDK.configUrl = Stubs.url() + "/amps/config";
        // Cleared so that each test begins with TurboAd not marked as started.
        TurboAd.isInit = false;
    }

    /** setUp clears TurboAd.isInit: no AMPS init this test started may set it again after that. */
    @After
    public void tearDown() {
        Await.ampsAnswered();
    }

    private void start() {
        TurboAd.startWithAppId(activity, "turbo-app-1001", new TurboInitCallBack() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFail(InitError error) {
                results.add("fail " + error.getCode());
            }
        });
        // Tests compare the whole list, so a second callback for one start would show up as an
        // extra entry.
        Await.until(() -> !results.isEmpty());
    }

    /** Loads an interstitial for a caller's placement id; the seat that serves it, or the failure. */
    private String load(String placementId) {
        List<String> seat = new ArrayList<>();
        // A one-element array lets the listener, which is built before createInterstitialAd
        // returns, read the ad that call gives back.
        MKInterstitialAd[] ad = new MKInterstitialAd[1];
        ad[0] = TurboAd.createInterstitialAd(activity, placementId, new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoad(MKAdInfo mkAdInfo) {
                seat.add(ad[0].getSeatId());
            }

            @Override
            public void onInterstitialAdLoadFail(MKError error, String message) {
                seat.add("failed");
            }

            @Override
            public void onInterstitialAdShow(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdClick(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdPlay(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdEnd(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdDismiss(MKAdInfo mkAdInfo) {
            }

            @Override
            public void onInterstitialAdError(MKError error, String message) {
            }
        });
        ad[0].loadAd();
        // Only the two load outcome callbacks add to seat, so this waits for success or failure
        // and ignores the show events.
        Await.until(() -> !seat.isEmpty());
        return seat.get(0);
    }

    @Test
    public void placementMapTakesCallerIdsToSpaces() {
        start();
        assertEquals("[ok]", results.toString());
        // The start also reports to the server, and this waits until a report carries the app id
        // before loading anything.
        Await.until(() -> TurboAdApi.reports.stream().anyMatch(r -> r.contains("\"appid\":\"turbo-app-1001\"")));
        assertEquals("9101", load("yunjin_interstitial"));
        assertEquals("9104", load("mgc_interstitial"));
        // A placement id the config does not map fails the load instead of being served.
        assertEquals("failed", load("yunjin_unknown"));
    }

    @Test
    public void laterStartRunsOnTheCachedConfig() {
        start();
        // Clearing isInit and Global.placement makes the second start rebuild its state, while the
        // failing host leaves the config cached by the first start as the only source.
        TurboAd.isInit = false;
        Global.placement = null;
        results.clear();
        DeviceUtils.host = Stubs.url() + "/turbo/down";
        start();
        assertEquals("[ok]", results.toString());
        // The seat mapping survives the failing host, so it came from the cached config.
        assertEquals("9101", load("yunjin_interstitial"));
    }

    @Test
    public void firstStartWithoutConfigFails() {
        DeviceUtils.host = Stubs.url() + "/turbo/down";
        start();
        // With no earlier start in this test and the host failing, there is no config to use and
        // the callback gets code -1.
        assertEquals("[fail -1]", results.toString());
    }

    /** Once due, the interstitial after the splash loads and shows in the next activity that starts. */
    @Test
    public void splashInterstitialShowsInTheNextActivity() {
        start();
        // Names the placement that the interstitial after the splash loads from.
        Global.interstitialPlacementId = "yunjin_interstitial";
        SplashInterstitialParams.splashMark = true;
        // Starting another activity is what triggers the interstitial, and it clears splashMark on
        // the way.
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(SplashInterstitialParams.splashMark);
        // The interstitial shows as a dialog, awaited because it loads after the activity has
        // started.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
