/*
 * Tests the home tab of the main screen for a logged-in user against the app's server. It covers
 * the sign-in streak, the recommendation list, the announcement and update dialogs, and the
 * entries that open other screens. A last test holds the version-check answer on a local server
 * until the activity is destroyed, to show that a late answer opens no dialog.
 */
package com.bravalio.fwtj.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.FavoriteActivity;
import com.bravalio.fwtj.android.activity.GalleryItemListActivity;
import com.bravalio.fwtj.android.activity.MainActivity;
import com.bravalio.fwtj.android.activity.MessageActivity;
import com.bravalio.fwtj.android.activity.RecommendActivity;
import com.bravalio.fwtj.android.activity.SignActivity;
import com.bravalio.fwtj.android.dialog.UpdateDialog;
import com.bravalio.fwtj.android.http.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import support.App;
import support.Await;
import support.Canned;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    @Test
    public void showsTheStreakRecommendationsAnnouncementAndUpdate() {
        // One sign-in reward before the screen opens, so the streak reads 1.
        App.post("/api/v1/point/reward", "{\"type\":\"sign_in\"}");
        MainActivity activity = Screens.main();
        RecyclerView recommend = activity.findViewById(R.id.rv_recommend);
        // Waits for both the three recommendation cells and the two dialogs, since they come in at
        // different times.
        Await.until(() -> recommend.getChildCount() == 3 && ShadowDialog.getShownDialogs().size() == 2);

        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_sign_days)).getText().toString());
        assertEquals("名山大川", ((TextView) recommend.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        List<String> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog.isShowing());
            // An UpdateDialog shows its title in tv_update_title; any other dialog shows it in
            // tv_title.
            dialogs.add(dialog instanceof UpdateDialog
                    ? ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString()
                    : ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        }
        assertTrue(dialogs.toString(), dialogs.contains("冬季图鉴更新"));
        // The update dialog may be either of the two, so both titles are checked for the version.
        assertTrue(dialogs.toString(), dialogs.get(0).contains("1.0.1") || dialogs.get(1).contains("1.0.1"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity activity = Screens.main();
        // Paired by index with screens below; the sign button and the daily-sign entry both open
        // SignActivity.
        int[] entries = {R.id.btn_go_sign, R.id.entry_daily_sign, R.id.entry_my_favorite, R.id.entry_message,
                R.id.tv_recommend_more};
        Class<?>[] screens = {SignActivity.class, SignActivity.class, FavoriteActivity.class, MessageActivity.class,
                RecommendActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), App.nextStarted(activity).getComponent().getClassName());
        }

        RecyclerView recommend = activity.findViewById(R.id.rv_recommend);
        Await.until(() -> recommend.getChildCount() > 1);
        recommend.getChildAt(1).performClick();

        Intent category = App.nextStarted(activity);
        assertEquals(GalleryItemListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2L, category.getLongExtra("categoryId", 0));
        // The second recommendation is category 2, passed along with its title.
        assertEquals("江南古镇", category.getStringExtra("title"));
    }

    @Test
    public void anUpdateAnswerAfterTheScreenClosedIsDropped() {
        CountDownLatch closed = new CountDownLatch(1);
        HttpServer server = Canned.serve(uri -> {
            // Only the version-check request waits on the latch; every path still answers code
            // 404.
            if (uri.getPath().equals(DataManager.getVersionCheck)) {
                try {
                    closed.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return "{\"code\":404}";
        });
        try {
            DataManager.url = Canned.url(server);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Destroyed while the version check is still held on the server.
            main.pause().stop().destroy();
            // Releases the answer only now, after destroy, and then lets the pending work run.
            closed.countDown();
            Screens.settle();
            // No dialog may have been shown for an answer that arrived after the screen closed.
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        } finally {
            server.stop(0);
        }
    }
}
