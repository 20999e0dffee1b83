/*
 * Runs each ad network adapter through one bid and one show inside a Robolectric activity, and
 * checks the price and callbacks an AdRecorder collects. The serve helper calls configure,
 * fetchBid, loadAdBlocking and showAd in that order, because showAd takes the object
 * loadAdBlocking returns and the bid must have answered before anything is shown. setUp refills
 * every network's app id in CommonUtil before each test, so a test that blanks one, as the Kwai
 * init test does, affects only itself.
 */
package com.elrino.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import support.AdRecorder;
import support.Await;

/** Each network serves its format through its adapter: configure, fetchBid, loadAdBlocking, showAd. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // App ids are static fields on CommonUtil, so they are set here for every test rather than
        // carried over from an earlier one.
        CommonUtil.gdtAppId = "gdt-app";
        CommonUtil.pangleAppId = "csj-app";
        CommonUtil.ksadAppId = "ks-app";
        CommonUtil.sigmobAppId = "sig-app";
        CommonUtil.taKuAppId = "sdm-app";
        CommonUtil.youTuiAppId = "yt-app";
        CommonUtil.feiSuoAppId = "fs-app";
    }

    /** Bids with a price of 0 from the network, so the adapter falls back to sortPrice where its code does. */
    private void serve(AdNetworkAdapter adapter, AdFormat format, String placement, int expectedPrice) throws Exception {
        AdRecorder recorder = new AdRecorder();
        // The fifth argument, 300, is the configured price: tests that expect 300 rely on it,
        // while those that expect 0 get the network's own price of 0.
        adapter.configure(activity, "", placement, format, 300, 0, 0, 0, 0, 5);
        // Only feeds get a map, which asks for one ad through feedNumber; every other format
        // passes null.
        adapter.fetchBid("pid", activity, 1080, 1920, recorder, format == AdFormat.FLOW
                ? Collections.singletonMap("feedNumber", 1) : null, container);
        // Waits for either answer, so a failed bid ends the wait and trips the assertNull below
        // instead of timing out.
        Await.until(() -> recorder.price != null || recorder.failed != null);
        assertNull(recorder.failed);
        assertEquals(expectedPrice, recorder.price.intValue());
        // Reward video plays full screen and gets no container; the other formats draw into
        // container, whose children the checks below count.
        adapter.showAd("pid", activity, format == AdFormat.REWARD_VIDEO ? null : container,
                adapter.loadAdBlocking(activity), recorder, placement);
        // Advances the main looper so that callbacks posted by showAd run before the events are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        switch (format) {
            case REWARD_VIDEO:
                Await.until(() -> recorder.events.contains("close"));
                // Drops every event other than end, reward and close, so the order check holds
                // whatever start or exposure events an adapter also sends.
                recorder.events.retainAll(Arrays.asList("end", "reward", "close"));
                assertEquals(Arrays.asList("end", "reward", "close"), recorder.events);
                break;
            case FLASH:
                assertTrue(container.getChildCount() > 0);
                Await.until(() -> recorder.events.contains("exposure"));
                // Moves the looper clock past the splash countdown so the adapter closes the
                // splash and reports close.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                Await.until(() -> recorder.events.contains("close"));
                break;
            default:
                assertTrue(container.getChildCount() > 0);
                Await.until(() -> recorder.events.contains("exposure"));
        }
    }

    @Test
    public void gdtServesSplash() throws Exception {
        serve(new GdtAdapter(), AdFormat.FLASH, "gdt-splash", 300);
    }

    @Test
    public void pangleServesFeed() throws Exception {
        serve(new PangleAdapter(), AdFormat.FLOW, "csj-feed", 300);
    }

    @Test
    public void kwaiServesFeed() throws Exception {
        serve(new KwaiAdapter(), AdFormat.FLOW, "1001", 300);
    }

    @Test
    public void kwaiInitFailureAnswersTheBidAndFreesLaterOnes() {
        // An empty app id with ksadInit cleared makes this bid run the Kwai init and have it fail.
        CommonUtil.ksadAppId = "";
        CommonUtil.ksadInit = false;
        AdRecorder recorder = new AdRecorder();
        KwaiAdapter adapter = new KwaiAdapter();
        adapter.configure(activity, "", "1001", AdFormat.FLOW, 300, 0, 0, 0, 0, 5);
        try {
            adapter.fetchBid("pid", activity, 1080, 1920, recorder, Collections.singletonMap("feedNumber", 1), container);
            // Checked without waiting, so the failure has to reach the recorder before fetchBid
            // returns.
            assertNotNull(recorder.failed);
            // ksadInitFirst back at false is what lets a later bid start the init again.
            assertFalse(CommonUtil.ksadInitFirst);
        } finally {
            // Cleared even when an assertion fails, so a failure here does not leave the flag set
            // for later tests.
            CommonUtil.ksadInitFirst = false;
        }
    }

    @Test
    public void sigmobServesFeed() throws Exception {
        serve(new SigMobAdapter(), AdFormat.FLOW, "sig-feed", 300);
    }

    @Test
    public void calreTraServesFeed() throws Exception {
        serve(new CalreTraAdapter(), AdFormat.FLOW, "beizi-feed", 300);
    }

    /** Adroom is the one network that serves icons; it bids the network's eCPM as it is. */
    @Test
    public void adroomServesIcon() throws Exception {
        serve(new AdroomAdapter(), AdFormat.ICON, "hx-icon", 0);
    }

    @Test
    public void takuServesReward() throws Exception {
        serve(new AdTaKuAdapter(), AdFormat.REWARD_VIDEO, "sdm-reward", 0);
    }

    @Test
    public void youTuiServesReward() throws Exception {
        serve(new AdYouTuiAdapter(), AdFormat.REWARD_VIDEO, "yt-reward", 300);
    }

    @Test
    public void qcwxServesFeed() throws Exception {
        serve(new AdQcwxAdapter(), AdFormat.FLOW, "fl-feed", 0);
    }

    @Test
    public void octopusServesSplash() throws Exception {
        serve(new AdOctopusAdapter(), AdFormat.FLASH, "oct-splash", 0);
    }

    @Test
    public void adMateServesReward() throws Exception {
        serve(new AdMateAdapter(), AdFormat.REWARD_VIDEO, "ms-reward", 300);
    }

    @Test
    public void feiSuoServesFeed() throws Exception {
        serve(new AdFeiSuoAdapter(), AdFormat.FLOW, "fs-feed", 0);
    }
}
