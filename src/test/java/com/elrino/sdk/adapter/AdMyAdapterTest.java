/*
 * Runs AdMyAdapter inside a Robolectric AppCompatActivity whose whole content is one FrameLayout.
 * setUp points the garvevel DataManager at the test server's /garvevel path, sets the app id and
 * key, and clears the server's event log. show configures the adapter, waits for its bid, checks
 * the price and shows the ad. AdRecorder collects the adapter's callbacks as event names; reported
 * polls the server's log. Time passes only by idling the main looper, and pausing and resuming the
 * controller plays leaving the screen and coming back.
 */
package com.elrino.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.service.DownloadService;
import com.elrino.sdk.R;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.utils.CommonUtil;
import com.garvevel.sdk.http.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.GarvevelAdServer;
import support.AdRecorder;
import support.Await;
import support.Stubs;

/**
 * The garvevel SDK behind AdMyAdapter, against the garvevel ad server stand-in: each format's
 * slot loads, bids the ad's price and shows; then the rules of the rewarded video and the
 * exposure and shake rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMyAdapterTest {

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private FrameLayout container;
    private AdRecorder recorder;

    @Before
    public void setUp() {
        // Must be set before any adapter call, so every garvevel request goes to the test server.
        DataManager.url = Stubs.url() + "/garvevel";
        CommonUtil.myAppId = "gv-app";
        CommonUtil.myAppKey = "gv-key";
        // setup runs the activity through create, start and resume, so it is in the foreground
        // when ads show.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The server's event list is static and shared between tests, so it is cleared here and
        // reported sees only this test's reports.
        GarvevelAdServer.events.clear();
    }

    /** Loads the slot through the adapter and shows the ad it bid with. */
    private void show(AdFormat format, String slot, int price) throws Exception {
        recorder = new AdRecorder();
        AdMyAdapter adapter = new AdMyAdapter();
        adapter.configure(activity, "", slot, format, 1, 0, 0, 0, 0, 5);
        adapter.fetchBid("pid", activity, 1080, 400, recorder, null, container);
        // Waits for either outcome; then no failure and the expected price must have come back.
        Await.until(() -> recorder.price != null || recorder.failed != null);
        assertNull(recorder.failed);
        assertEquals(price, recorder.price.intValue());
        // The rewarded video is shown without the container; every other format is placed in it.
        adapter.showAd("pid", activity, format == AdFormat.REWARD_VIDEO ? null : container,
                adapter.loadAdBlocking(activity), recorder, slot);
    }

    /** Lets time run (the video plays on its own thread) until the condition holds. */
    private static void play(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time and 10 ms real sleep, about 30 s of looper time
        // and 3 s of real time, before the final assertion fails.
        for (int round = 0; round < 300 && !condition.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private long count(String event) {
        return recorder.events.stream().filter(event::equals).count();
    }

    /** The ad server stand-in has taken these reports. */
    private static void reported(String... events) {
        Await.until(() -> GarvevelAdServer.events.containsAll(Arrays.asList(events)));
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Lets the video start and the ad be seen (in either order), then forgets those two events. */
    private void started() throws InterruptedException {
        // Exposure and start may come in either order; the size check makes sure nothing else
        // came, and clearing lets later asserts start from empty.
        play(() -> recorder.events.containsAll(Arrays.asList("exposure", "start")));
        assertEquals(2, recorder.events.size());
        recorder.events.clear();
    }

    /** The rewarded video up to its start; the download ad first offers the browse dialog. */
    private Dialog startRewardedVideo() throws Exception {
        show(AdFormat.REWARD_VIDEO, "880003", 400);
        started();
        // After the start, the browse dialog is the latest dialog shown.
        Dialog browse = ShadowDialog.getLatestDialog();
        assertEquals("去浏览", ((TextView) browse.findViewById(R.id.tv_content2)).getText().toString());
        return browse;
    }

    /**
     * Pauses, lets secondsAway pass off screen, resumes, then idles 20 s more so anything still
     * pending runs out.
     */
    private void pauseAndResume(int secondsAway) {
        controller.pause();
        idle(secondsAway);
        controller.resume();
        idle(20);
    }

    /**
     * Checks that the click started the app's DownloadService for the ad's app, then sends the
     * progress broadcast that the service sends (Robolectric's DownloadManager reports no byte
     * counts, so the service itself sends none here).
     */
    private void download(int percent) {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("/garvevel/download/com.example.farmgame.apk"));
        assertEquals("com.example.farmgame", intent.getStringExtra("packageName"));
        // process is sent as a long; the percent given is what the button text must show.
        activity.sendBroadcast(new Intent("ACTION_DATA_READY").putExtra("type", 1).putExtra("process", (long) percent));
        // Idling the main looper delivers the broadcast before the caller reads the text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servesSplash() throws Exception {
        show(AdFormat.FLASH, "880001", 350);
        View ad = container.getChildAt(0);
        play(() -> recorder.events.contains("exposure"));
        // The click opens the ad's landing page; 5 s more and the splash has closed itself and
        // left the container empty.
        ad.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getDataString().endsWith("/garvevel/page/gv-image-1"));
        idle(5);
        assertEquals(Arrays.asList("exposure", "click", "close"), recorder.events);
        assertEquals(0, container.getChildCount());
        reported("win:gv-image-1", "imp:gv-image-1", "clk:gv-image-1");
    }

    @Test
    public void splashSkipClosesIt() throws Exception {
        show(AdFormat.FLASH, "880001", 350);
        // 2.5 s in, the skip label shows a countdown of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        TextView skip = container.findViewById(R.id.tv_skip);
        assertEquals("跳过 3", skip.getText().toString());
        skip.performClick();
        idle(5);
        assertEquals(Arrays.asList("exposure", "skip", "close"), recorder.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashLeftWithItsScreenDoesNotCloseLater() throws Exception {
        show(AdFormat.FLASH, "880001", 350);
        play(() -> recorder.events.contains("exposure"));
        // Destroying the activity while the splash still runs must stop its later close.
        controller.pause().stop().destroy();
        idle(5);
        assertEquals(Arrays.asList("exposure"), recorder.events);
    }

    @Test
    public void slotWithoutAdsBidsNothing() throws Exception {
        recorder = new AdRecorder();
        AdMyAdapter adapter = new AdMyAdapter();
        // The slot has no ads, so the bid fails with error 20001 and no price.
        adapter.configure(activity, "", "889999", AdFormat.FLOW, 1, 0, 0, 0, 0, 5);
        adapter.fetchBid("pid", activity, 1080, 400, recorder, null, container);
        Await.until(() -> recorder.failed != null);
        assertEquals("广告加载错误20001无广告", recorder.failed);
    }

    @Test
    public void servesFeed() throws Exception {
        show(AdFormat.FLOW, "880002", 350);
        RecyclerView list = container.findViewById(R.id.recycler_view);
        play(() -> recorder.events.contains("exposure"));
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("农场小助手", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // A click on the first row's first child counts as a click on the ad.
        row.getChildAt(0).performClick();
        assertEquals(Arrays.asList("exposure", "click"), recorder.events);
        // The back button removes the whole feed from the container.
        container.findViewById(R.id.iv_back).performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void servesBanner() throws Exception {
        show(AdFormat.BANNER, "880005", 350);
        play(() -> recorder.events.contains("exposure"));
        TextView close = container.findViewById(R.id.tv_skip);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertEquals(Arrays.asList("exposure", "close"), recorder.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void servesRewardedVideo() throws Exception {
        // Cancelling the browse dialog leaves the video playing; 5 s in, the countdown reads 10 s,
        // and 11 s later the reward is granted and the button invites the user to claim it.
        click(startRewardedVideo(), R.id.tv_cancle);
        idle(5);
        TextView time = activity.findViewById(R.id.tv_time);
        assertEquals("10秒后可领取奖励", time.getText().toString());
        idle(11);
        assertEquals("领取奖励", time.getText().toString());
        assertEquals(Arrays.asList("end", "reward"), recorder.events);
        TextView button = activity.findViewById(R.id.tv_see_detail);
        button.performClick();
        download(42);
        assertEquals("正在下载42%", button.getText().toString());
        activity.findViewById(R.id.tv_skip).performClick();
        assertEquals(Arrays.asList("end", "reward", "click", "close"), recorder.events);
        // The server must have every report of the full run, from the win to the click.
        reported("win:gv-video-1", "imp:gv-video-1", "start:gv-video-1", "middle:gv-video-1", "complete:gv-video-1", "clk:gv-video-1");
    }

    @Test
    public void servesInterstitial() throws Exception {
        show(AdFormat.INTERSTITIAL, "880004", 400);
        started();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.bt_next);
        download(42);
        assertEquals("正在下载42%", ((TextView) dialog.findViewById(R.id.bt_next)).getText().toString());
        // Closing ends the interstitial; after 20 s only click and close have reached the
        // recorder.
        click(dialog, R.id.rl_close);
        idle(20);
        assertEquals(Arrays.asList("click", "close"), recorder.events);
    }

    @Test
    public void rewardComesOnceWhateverTheLifecycle() throws Exception {
        Dialog browse = startRewardedVideo();
        // Browsing away for 15 s earns the reward; the later watching, the 16 s of playback and
        // the resumes must not add a second one.
        click(browse, R.id.tv_submit);
        pauseAndResume(15);
        assertEquals(1, count("reward"));
        click(browse, R.id.tv_cancle);
        idle(16);
        pauseAndResume(1);
        assertEquals(1, count("reward"));
        activity.findViewById(R.id.tv_skip).performClick();
        pauseAndResume(1);
        // One click from browsing, the video's end, a single reward, then the close.
        assertEquals(Arrays.asList("click", "end", "reward", "close"), recorder.events);
    }

    @Test
    public void skipAsksToWatchOnAndClosingForgoesTheReward() throws Exception {
        click(startRewardedVideo(), R.id.tv_cancle);
        idle(5);
        activity.findViewById(R.id.tv_skip).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The skip prompt offers 10 s more; while it is open the countdown stays at 10 s.
        assertEquals("再看10s可领取奖励", ((TextView) prompt.findViewById(R.id.tv_message)).getText().toString());
        idle(5);
        TextView time = activity.findViewById(R.id.tv_time);
        assertEquals("10秒后可领取奖励", time.getText().toString());
        // Choosing to go on resumes the countdown: 3 s later it reads 7.
        click(prompt, R.id.tv_next);
        idle(3);
        assertEquals("7秒后可领取奖励", time.getText().toString());
        // Back on the prompt watches on too.
        activity.findViewById(R.id.tv_skip).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(2);
        // Back on the prompt resumes it too: 2 s more take it from 7 to 5.
        assertEquals("5秒后可领取奖励", time.getText().toString());
        activity.findViewById(R.id.tv_skip).performClick();
        // Closing from the prompt ends the ad with skip and close only, with no reward.
        click(ShadowDialog.getLatestDialog(), R.id.tv_clse);
        pauseAndResume(1);
        assertEquals(Arrays.asList("skip", "close"), recorder.events);
    }

    @Test
    public void browsingFifteenSecondsEarnsTheReward() throws Exception {
        Dialog browse = startRewardedVideo();
        click(browse, R.id.tv_submit);
        // Tapping browse starts the app's DownloadService.
        assertEquals(DownloadService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        controller.pause();
        idle(10);
        controller.resume();
        // No reward after 10 s away; 5 s more away, 15 s in all since the tap, bring exactly one,
        // and the dialog text changes.
        assertEquals(0, count("reward"));
        controller.pause();
        idle(5);
        assertEquals(1, count("reward"));
        assertEquals("恭喜您", ((TextView) browse.findViewById(R.id.tv_content2)).getText().toString());
        controller.resume();
        click(browse, R.id.tv_cancle);
        idle(3);
        activity.findViewById(R.id.tv_skip).performClick();
        idle(20);
        assertEquals(Arrays.asList("click", "end", "reward", "close"), recorder.events);
    }

    @Test
    public void exposureNeedsOverHalfTheScreen() throws Exception {
        View content = activity.findViewById(android.R.id.content);
        // Bottom padding of two thirds of the screen height leaves a third for the ad, under half,
        // so the video starts but neither an exposure nor an imp report may come.
        content.setPadding(0, 0, 0, activity.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        show(AdFormat.REWARD_VIDEO, "880003", 400);
        play(() -> recorder.events.contains("start"));
        assertFalse(recorder.events.contains("exposure"));
        reported("start:gv-video-1");
        assertFalse(GarvevelAdServer.events.contains("imp:gv-video-1"));
    }

    @Test
    public void shakeHarderThanTheAdsThresholdClicks() throws Exception {
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the video starts, so it exists when the ad begins
        // listening.
        shadowOf(sensors).addSensor(accelerometer);
        startRewardedVideo();
        idle(2);
        // A reading at rest causes no click; the two strong readings that follow yield exactly one
        // click and its report.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        assertEquals(0, count("click"));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{16, 0, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{16, 0, 9.8f}).build());
        assertEquals(1, count("click"));
        reported("clk:gv-video-1");
    }
}
