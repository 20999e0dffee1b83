package com.bravalio.fwtj.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.LaunchActivity;
import com.bravalio.fwtj.android.activity.LoginActivity;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.utils.CommonUtil;
import com.engine.turbo.sdk.TurboAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.AdRecorder;
import support.App;
import support.Await;

/** Ads through AdFunction against the elrino ad service stand-in: one per format, then the auction's rules. */
@RunWith(RobolectricTestRunner.class)
public class AdFunctionTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        App.reset();
        CommonData.mediaId = "fwtj_media_10086";
        CommonData.token = "fwtj_media_token_7f3a";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static void init() {
        boolean[] done = new boolean[1];
        AdFunction.initSDk(null, null, new InitListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail(String error) {
                throw new AssertionError(error);
            }
        });
        Await.until(() -> done[0]);
    }

    private static AdRecorder await(AdRecorder ad) {
        Await.until(() -> ad.loaded != null || ad.failed != null);
        return ad;
    }

    /** A slot of the test's own, as the media config gives its entries. */
    private static String slot(String entries) {
        init();
        String id = "test_" + AdFunction.slots.size();
        AdFunction.slots.put(id, new Gson().fromJson(entries, new TypeToken<List<AdFunction.Entry>>() {}.getType()));
        return id;
    }

    /** The start's splash: the winning network's ad fills the splash frame, and its close leads on. */
    @Test
    public void splashShowsAndItsCloseLeadsOn() {
        SpUtils.putBoolean(SpUtils.KEY_PRIVACY_AGREED, true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        FrameLayout frame = launch.findViewById(R.id.fl_ad);
        Await.until(() -> frame.getChildCount() > 0);
        assertEquals("1209870001", CommonUtil.gdtAppId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The highest bid wins: CSJ's 300 over YouTui's 200 and FL's eCPM of 0; its feed page fills the container. */
    @Test
    public void feedShowsTheHighestBid() {
        init();
        AdRecorder ad = new AdRecorder();
        AdFunction.loadFeedAd(activity, "p1", container, "fwtj_home_native_01", ad);
        await(ad);
        assertEquals("csj_feed_5001", ad.loaded);
        AdFunction.showAd(activity, "p1", container, ad.loaded, ad);
        Await.until(() -> ad.events.contains("exposure"));
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void iconShowsInItsFrame() {
        init();
        AdRecorder ad = new AdRecorder();
        AdFunction.loadIconAd(activity, "p2", container, 0, 0, "fwtj_icon_01", ad);
        await(ad);
        AdFunction.showAd(activity, "p2", container, ad.loaded, ad);
        Await.until(() -> ad.events.contains("exposure"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void rewardVideoGrantsTheRewardBeforeItCloses() {
        String slot = slot("[{networkName:'AdMate',slotId:'ms_reward_1042',sortPrice:300},"
                + "{networkName:'SIGMOB',slotId:'sig_reward_4102',sortPrice:200}]");
        AdRecorder ad = new AdRecorder();
        AdFunction.loadRewardAd(activity, "p3", slot, ad);
        await(ad);
        assertEquals("ms_reward_1042", ad.loaded);
        AdFunction.showAd(activity, "p3", null, ad.loaded, ad);
        Await.until(() -> ad.events.contains("close"));
        ad.events.retainAll(Arrays.asList("start", "end", "reward", "close"));
        assertEquals(Arrays.asList("start", "end", "reward", "close"), ad.events);
    }

    /** A bid below its entry's minPrice does not win, however high it is. */
    @Test
    public void bidBelowItsMinPriceLoses() {
        String slot = slot("[{networkName:'GDT',slotId:'g1',sortPrice:500,minPrice:600,timeout:2},"
                + "{networkName:'CSJ',slotId:'c1',sortPrice:200,minPrice:100,timeout:2}]");
        AdRecorder ad = new AdRecorder();
        AdFunction.loadSplashAd(activity, "p4", container, 1080, 1920, slot, ad);
        assertEquals("c1", await(ad).loaded);
    }

    /** A network that never answers is given up after the entries' timeout; the others still bid. */
    @Test
    public void silentNetworkIsGivenUpAfterTheTimeout() {
        // GDT has no icon ads, so its adapter never answers.
        String slot = slot("[{networkName:'GDT',slotId:'g2',sortPrice:900,timeout:1},"
                + "{networkName:'Adroom',slotId:'h2',sortPrice:100,timeout:1}]");
        AdRecorder ad = new AdRecorder();
        AdFunction.loadIconAd(activity, "p5", container, 0, 0, slot, ad);
        assertEquals("h2", await(ad).loaded);
    }

    /** Entries that all fail (no fill, a network no adapter is for) and an unknown slot end in onAdFailed. */
    @Test
    public void noFillEndsInFailure() {
        String slot = slot("[{networkName:'GDT',slotId:'',sortPrice:300},{networkName:'AdX',slotId:'m1',sortPrice:300}]");
        AdRecorder ad = new AdRecorder();
        AdFunction.loadSplashAd(activity, "p6", container, 1080, 1920, slot, ad);
        assertNotNull(await(ad).failed);
        AdRecorder unknown = new AdRecorder();
        AdFunction.loadFeedAd(activity, "p7", container, "no_such_slot", unknown);
        assertNotNull(await(unknown).failed);
    }

    /**
     * Two loads at once of a YunJin slot on its first launch (the task tab fills two frames): the
     * second waits for the init that the first started, and both serve.
     */
    @Test
    public void twoLoadsAtOnceWhileANetworkStartsBothServe() {
        String slot = slot("[{networkName:'YunJin',slotId:'yunjin_native',isBid:1,timeout:5}]");
        CommonUtil.yunJinInit = false;
        TurboAd.isInit = false;
        AdRecorder first = new AdRecorder();
        AdRecorder second = new AdRecorder();
        AdFunction.loadFeedAd(activity, "p8", container, slot, first);
        AdFunction.loadFeedAd(activity, "p9", container, slot, second);
        assertEquals("yunjin_native", await(first).loaded);
        assertEquals("yunjin_native", await(second).loaded);
    }

    /** The ad service refuses a media token that is not the media's, and initSDk reports it. */
    @Test
    public void wrongMediaTokenFailsTheInit() {
        AdFunction.slots = null;
        CommonData.token = "not_the_token";
        String[] error = new String[1];
        AdFunction.initSDk(null, null, new InitListener() {
            @Override
            public void onSuccess() {
                error[0] = "";
            }

            @Override
            public void onFail(String message) {
                error[0] = message;
            }
        });
        Await.until(() -> error[0] != null);
        assertEquals("媒体 token 无效", error[0]);
    }
}
