/*
 * Tests the seven-day sign-in screen. open builds it and waits for its seven day cells. clickable
 * encodes which cells take a tap, such as "__x____". One test signs in from the task tab and lets
 * the fallback video run out. Another serves a canned week from a local server to check which cell
 * is live and the derived counts. The last checks that a second sign-in the same day is refused.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import support.App;
import support.Await;
import support.Canned;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    private SignActivity sign;
    private LinearLayout days;

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    private void open() {
        sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        days = sign.findViewById(R.id.ll_sign_days);
        Await.until(() -> days.getChildCount() == 7);
    }

    private String text(int id) {
        return ((TextView) sign.findViewById(id)).getText().toString();
    }

    /** Which of the seven cells take a tap, e.g. "__x____". */
    private String clickable() {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < days.getChildCount(); i++) {
            cells.append(days.getChildAt(i).isClickable() ? 'x' : '_');
        }
        return cells.toString();
    }

    @Test
    public void signingInFromTheTaskTabPlaysTheFallbackVideoThenAddsTheDaysPoints() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.tab_task).performClick();
        main.findViewById(R.id.ll_task_sign).performClick();
        sign = Robolectric.buildActivity(SignActivity.class, App.nextStarted(main)).setup().get();
        days = sign.findViewById(R.id.ll_sign_days);
        Await.until(() -> days.getChildCount() == 7);
        // On a fresh account only the first day is tappable, and it is today's.
        assertEquals("x______", clickable());
        assertEquals("今日签到+10积分", text(R.id.tv_today_reward));

        days.getChildAt(0).performClick();
        View video = sign.findViewById(R.id.default_ad_view);
        Await.until(video::isShown);
        // Runs the main looper 15 seconds ahead, so the video finishes by itself instead of being
        // skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        Await.until(() -> text(R.id.tv_sign_days).equals("1"));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("+10", ((TextView) reward.findViewById(R.id.tv_reward_point)).getText().toString());
        assertEquals(View.GONE, video.getVisibility());
        // After the sign-in no cell takes a tap.
        assertEquals("_______", clickable());
        assertEquals("1次数", text(R.id.tv_sign_count));
    }

    @Test
    public void onlyTodaysUnsignedCellTakesATap() {
        StringBuilder list = new StringBuilder();
        for (int day = 1; day <= 7; day++) {
            // Day n is worth n×5 points. Days 1–2 are signed, day 3 is today and day 7 is the
            // mystery day.
            list.append(day == 1 ? "" : ",").append("{\"dayIndex\":").append(day).append(",\"rewardPoint\":")
                    .append(day * 5).append(",\"signed\":").append(day < 3).append(",\"isToday\":").append(day == 3)
                    .append(",\"isMystery\":").append(day == 7).append('}');
        }
        HttpServer server = Canned.serve(uri -> "{\"code\":200,\"data\":{\"todaySigned\":false,"
                + "\"continuousSignDays\":2,\"sevenDayRewardList\":[" + list + "]}}");
        try {
            DataManager.url = Canned.url(server);
            open();

            // Only today's unsigned cell, the third, is tappable.
            assertEquals("__x____", clickable());
            assertEquals("2", text(R.id.tv_sign_days));
            // Two days signed out of seven leaves five to go.
            assertEquals("再签5天可获得", text(R.id.tv_mystery_sub));
            assertEquals("2次数", text(R.id.tv_sign_count));
            // Today is day 3, worth 3×5 = 15 points.
            assertEquals("今日签到+15积分", text(R.id.tv_today_reward));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aSecondSignInTheSameDayIsRefusedAndTold() {
        open();
        // Signs in straight on the server, so the screen still offers today's cell but the server
        // will refuse.
        App.post("/api/v1/point/reward", "{\"type\":\"sign_in\"}");

        days.getChildAt(0).performClick();
        Await.until(sign.findViewById(R.id.default_ad_view)::isShown);
        sign.findViewById(R.id.textView13).performClick();

        Await.until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog has no reward view, so no reward was shown.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_point));
    }
}
