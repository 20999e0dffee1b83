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
import com.engine.turbo.sdk.DeviceUtils;
import com.engine.turbo.sdk.TurboAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import support.AdRecorder;
import support.Await;
import support.Stubs;
import xyz.calretra.amps.AMPSSDK;

/** YunJin serves each format through TurboAd on the AMPS stand-in, from a first launch. */
@RunWith(RobolectricTestRunner.class)
public class AdYunJinAdapterTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        DeviceUtils.host = Stubs.url() + "/turbo";
        AMPSSDK.configUrl = Stubs.url() + "/amps/config";
        CommonUtil.yunjinAppId = "turbo-app-1001";
        CommonUtil.yunJinInit = false;
        TurboAd.isInit = false;
    }

    /** setUp clears TurboAd.isInit: no AMPS init this test started may set it again after that. */
    @After
    public void tearDown() {
        Await.ampsAnswered();
    }

    private AdRecorder bid(AdFormat format, String slotId) {
        AdRecorder recorder = new AdRecorder();
        AdYunJinAdapter adapter = new AdYunJinAdapter();
        adapter.configure(activity, "YunJin", slotId, format, 0, 1, 0, 0, 0, 5);
        adapter.fetchBid("pid", activity, 1080, 1920, recorder, null, container);
        Await.until(() -> recorder.price != null || recorder.failed != null);
        if (recorder.price != null) {
            adapter.showAd("pid", activity, container, null, recorder, slotId);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        return recorder;
    }

    private void serves(AdFormat format, String slotId, String... events) {
        AdRecorder recorder = bid(format, slotId);
        assertNull(recorder.failed);
        assertTrue(recorder.price > 0);
        Await.until(() -> recorder.events.size() >= events.length);
        assertEquals(Arrays.asList(events), recorder.events);
    }

    @Test
    public void servesSplash() {
        serves(AdFormat.FLASH, "yunjin_splash", "exposure", "close");
    }

    @Test
    public void servesInterstitial() {
        serves(AdFormat.INTERSTITIAL, "yunjin_interstitial", "exposure", "close");
    }

    @Test
    public void servesRewardVideo() {
        serves(AdFormat.REWARD_VIDEO, "yunjin_reward", "exposure", "start", "reward", "close");
    }

    @Test
    public void servesNative() {
        serves(AdFormat.FLOW, "yunjin_native", "exposure");
        assertEquals(1, container.getChildCount());
    }

    /**
     * A second bid on the main thread while the first launch's init, which answers on that thread,
     * is still running waits for that init without holding the thread, and is served too.
     */
    @Test
    public void secondBidDuringTheInitIsServedToo() throws InterruptedException {
        AdRecorder first = new AdRecorder();
        AdRecorder second = new AdRecorder();
        boolean[] held = new boolean[1];
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
            // Frees a bid that holds this thread, so that the test fails instead of hanging.
            held[0] = true;
            CommonUtil.yunJinInitFirst = false;
        });
        watchdog.start();
        for (AdRecorder recorder : Arrays.asList(first, second)) {
            AdYunJinAdapter adapter = new AdYunJinAdapter();
            adapter.configure(activity, "YunJin", "yunjin_splash", AdFormat.FLASH, 0, 1, 0, 0, 0, 5);
            adapter.fetchBid("pid", activity, 1080, 1920, recorder, null, container);
        }
        watchdog.interrupt();
        watchdog.join();
        assertFalse("the second bid held the main thread", held[0]);
        Await.until(() -> first.price != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(() -> second.price != null);
    }

    /** A first launch whose config request fails ends the bid, and the next request may init again. */
    @Test
    public void failedFirstInitEndsTheBid() {
        CommonUtil.yunjinAppId = "unknown-app";
        AdRecorder recorder = bid(AdFormat.FLASH, "yunjin_splash");
        assertNotNull(recorder.failed);
        assertFalse(CommonUtil.yunJinInitFirst);
    }
}
