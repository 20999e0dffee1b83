/*
 * Follows LaunchActivity from first launch: the privacy consent dialog, the splash with its
 * countdown, and the hand-off to login or to the main screen. Before each test the splash ad slot
 * is pointed at an id the ad service does not serve, so the built-in splash view appears, and the
 * slot is put back afterwards. The tests cover agreeing, disagreeing, a returning signed-in user
 * and an ad backend that fails every request, asserting which activity is started next.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import server.AppApi;
import support.App;
import support.Await;
import support.Canned;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Holds the slot value that adSlot returned in setUp, so that tearDown can restore it.
     */
    private String splashSlot;

    /** The splash slot is one the ad service does not serve, so the splash falls back to the built-in view. */
    @Before
    public void setUp() {
        App.reset();
        splashSlot = AppApi.adSlot("splash_ad", "fwtj_splash_unserved");
    }

    @After
    public void tearDown() {
        // The slot is restored after every test, including failed ones, so later tests see the ad
        // service as it was.
        AppApi.adSlot("splash_ad", splashSlot);
    }

    @Test
    public void agreeStoresConsentAndLeadsThroughTheSplashToLogin() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.tv_protocol_content);
        assertTrue(content.getText().toString().contains("《用户协议》"));

        consent.findViewById(R.id.btn_agree).performClick();

        assertFalse(consent.isShowing());
        assertTrue(SpUtils.getBoolean("privacy_agreed", false));
        View splash = activity.findViewById(R.id.default_ad_view);
        Await.until(splash::isShown);
        // Agreeing also loads the media id and the ad configuration before the splash shows.
        assertEquals("fwtj_media_10086", CommonData.mediaId);
        assertNotNull(CommonData.adConfigList);
        // The countdown starts at 15; after 10 simulated seconds it reads 5 and nothing has been
        // started, and the last 5 seconds finish it and start LoginActivity.
        assertEquals("15", ((TextView) activity.findViewById(R.id.tv_timing)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_timing)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = App.nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeClosesTheAppWithoutStoringConsent() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(SpUtils.getBoolean("privacy_agreed", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returningUserWithATokenSkipsTheSplashToTheMainScreen() {
        // Stored consent skips the dialog, and the assertion below checks that none was shown.
        SpUtils.commitBoolean("privacy_agreed", true);
        App.login();
        // The cached user info is cleared, so the non-null id after the skip shows that the launch
        // fetched the user again.
        DataManager.userInfoBean = null;
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        View splash = activity.findViewById(R.id.default_ad_view);
        Await.until(splash::isShown);

        // textView13 skips the splash without waiting for the countdown.
        activity.findViewById(R.id.textView13).performClick();

        Intent next = App.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(DataManager.userInfoBean.getUserInfo().getId());
    }

    @Test
    public void anAdServiceThatRefusesStillLeadsThroughTheBuiltInSplash() {
        SpUtils.commitBoolean("privacy_agreed", true);
        // Every request gets code 500, so the ad configuration fails to load, yet the splash still
        // appears and leads on to login.
        HttpServer server = Canned.serve(uri -> "{\"code\":500,\"message\":\"busy\"}");
        try {
            DataManager.url = Canned.url(server);
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            View splash = activity.findViewById(R.id.default_ad_view);
            Await.until(splash::isShown);

            activity.findViewById(R.id.textView13).performClick();

            assertEquals(LoginActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }
}
