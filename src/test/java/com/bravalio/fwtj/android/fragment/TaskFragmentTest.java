package com.bravalio.fwtj.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.MainActivity;
import com.bravalio.fwtj.android.activity.SignActivity;
import com.bravalio.fwtj.android.http.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import support.App;
import support.Await;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    private MainActivity activity;
    private LinearLayout rows;

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    private void openTaskTab() {
        activity = Screens.main();
        activity.findViewById(R.id.tab_task).performClick();
        rows = activity.findViewById(R.id.ll_task_list);
        Await.until(() -> rows.getChildCount() == 1);
    }

    @Test
    public void showsTheSignCardAndTheTaskRowsWithTheUsersProgress() {
        App.post("/api/v1/point/reward", "{\"type\":\"sign_in\"}");
        openTaskTab();

        assertEquals("每日签到(1/1)", texts(activity.findViewById(R.id.tv_task_sign_title)));
        assertEquals("已完成 · 连续签到1天", texts(activity.findViewById(R.id.tv_task_sign_sub)));
        assertEquals("已完成", texts(activity.findViewById(R.id.tv_task_sign_state)));
        assertTrue(texts(rows.getChildAt(0)).contains("观看视频领积分|0/10次 · 获取5-20积分奖励|0 / 10"));
        activity.findViewById(R.id.ll_task_sign).performClick();
        assertEquals(SignActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aTaskWatchedThroughTheFallbackVideoEarnsItsReward() {
        openTaskTab();
        rows.getChildAt(0).performClick();
        View video = activity.findViewById(R.id.default_ad_view);
        Await.until(video::isShown);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_point) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        int points = Integer.parseInt(texts(reward.findViewById(R.id.tv_reward_point)).substring(1));
        assertTrue(points >= 5 && points <= 20);
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(1, DataManager.userInfoBean.getUserInfo().getTodayTaskNum());
        assertTrue(texts(rows.getChildAt(0)).contains("1/10次"));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                all.append(all.length() == 0 ? "" : "|").append(text);
            }
        }
        return all.toString();
    }
}
