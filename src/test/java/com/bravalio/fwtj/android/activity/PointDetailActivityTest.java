/*
 * Checks the points detail screen in two ways. First, points earned through the app's real flows
 * must show in the month's totals and records. Second, a canned server checks paging and the month
 * switch. row scrolls to an adapter position and reads that record as "title|amount", or reads the
 * footer's text. earn runs a start control, skips the video that follows and returns the points
 * shown in the reward dialog. The second test swaps DataManager.url for a local server and stops
 * it in finally.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import support.App;
import support.Await;
import support.Canned;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class PointDetailActivityTest {

    private PointDetailActivity detail;
    private RecyclerView records;

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The texts of the record row (or footer) shown at the adapter position. */
    private String row(int position) {
        records.scrollToPosition(position);
        // A one-element array, so the lambda below can store the view it finds.
        View[] view = new View[1];
        // Scrolling lays the row out later, so the lookup is retried until the position has a
        // view.
        Await.until(() -> (view[0] = records.getLayoutManager().findViewByPosition(position)) != null);
        // The footer is a bare TextView, while each record row has separate title and amount
        // views.
        if (view[0] instanceof TextView) {
            return ((TextView) view[0]).getText().toString();
        }
        return ((TextView) view[0].findViewById(R.id.tv_title)).getText() + "|"
                + ((TextView) view[0].findViewById(R.id.tv_amount)).getText();
    }

    /** Watches a task's video on the Task tab or signs in, skipping the fallback video; the points won. */
    private int earn(View start, View video) {
        // The dialog count is taken before the tap, so the wait below looks only at dialogs opened
        // by this earn.
        int dialogs = ShadowDialog.getShownDialogs().size();
        start.performClick();
        Await.until(video::isShown);
        video.findViewById(R.id.textView13).performClick();
        // Waits until at least two more dialogs are shown; the latest one holds the reward.
        Await.until(() -> ShadowDialog.getShownDialogs().size() > dialogs + 1);
        TextView won = ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_point);
        // Drops the leading sign, so "+10" gives 10.
        return Integer.parseInt(won.getText().toString().substring(1));
    }

    @Test
    public void rewardsEarnedFromTheMainScreenShowInTheMonthsDetail() {
        int earned = 0;
        // earlier today, on another device: six videos watched and a picture bought
        for (int i = 0; i < 6; i++) {
            // Six rewards and a purchase are posted straight to the server. The screen must then
            // count them along with the two earned through the app.
            earned += App.post("/api/v1/point/reward", "{\"type\":\"watch_videos\"}")
                    .getAsJsonObject("data").get("rewardPoint").getAsInt();
        }
        App.post("/api/v1/gallery/exchange/101", "{}");
        MainActivity main = Screens.main();
        main.findViewById(R.id.tab_task).performClick();
        LinearLayout tasks = main.findViewById(R.id.ll_task_list);
        Await.until(() -> tasks.getChildCount() == 1);
        int video = earn(tasks.getChildAt(0), main.findViewById(R.id.default_ad_view));
        main.findViewById(R.id.ll_task_sign).performClick();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, App.nextStarted(main)).setup().get();
        LinearLayout days = sign.findViewById(R.id.ll_sign_days);
        Await.until(() -> days.getChildCount() == 7);
        int signIn = earn(days.getChildAt(0), sign.findViewById(R.id.default_ad_view));
        earned += video + signIn;

        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.ll_stat_point).performClick();
        detail = Robolectric.buildActivity(PointDetailActivity.class, App.nextStarted(main)).setup().get();
        records = detail.findViewById(R.id.rv_record);

        // Every point earned today minus the 30 spent on the picture.
        int balance = earned - 30;
        Await.until(() -> text(R.id.tv_point).equals(String.valueOf(balance)));
        assertEquals("+" + earned, text(R.id.tv_today_obtain));
        assertEquals("-30", text(R.id.tv_today_expend));
        YearMonth now = YearMonth.now();
        assertEquals(now.getYear() + " 年", text(R.id.tv_year));
        assertEquals(now.getMonthValue() + "月 ▾", text(R.id.tv_month));
        // Nine records (seven video rewards, the picture and the sign-in) plus the footer. They
        // are newest first, so the sign-in leads and the footer is at 9.
        Await.until(() -> records.getAdapter().getItemCount() == 10);
        assertEquals("签到奖励（第1天）|+" + signIn, row(0));
        assertEquals("观看视频领积分|+" + video, row(1));
        assertEquals("兑换图鉴《黄山云海》|-30", row(2));
        assertEquals("没有更多了", row(9));

        detail.findViewById(R.id.tv_rule).performClick();
        Intent rules = App.nextStarted(detail);
        assertEquals(WebviewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(DataManager.jfUrl, rules.getStringExtra("url"));
    }

    @Test
    public void pagesTheMonthsRecordsAndSwitchesMonths() {
        YearMonth now = YearMonth.now();
        YearMonth before = now.minusMonths(1);
        String thisMonth = String.format("%d%02d", now.getYear(), now.getMonthValue());
        List<String> requests = new ArrayList<>();
        // Only the record path is answered; any other request gets code 404 and is not logged.
        HttpServer server = Canned.serve(uri -> {
            if (!uri.getPath().endsWith("/point/record")) {
                return "{\"code\":404}";
            }
            requests.add(uri.getQuery());
            boolean current = uri.getQuery().contains("yearMonth=" + thisMonth);
            // "pageNum=1&" marks the first page. A later page starts its titles at 21.
            int first = uri.getQuery().contains("pageNum=1&") ? 1 : 21;
            StringBuilder list = new StringBuilder();
            // The current month has 25 records, so page one holds 1–20 and page two 21–25. The
            // month before has only record 1.
            for (int i = first; i < (current ? Math.min(first + 20, 26) : 2); i++) {
                list.append(list.length() == 0 ? "" : ",").append("{\"title\":\"").append(current ? "本月" : "上月")
                        .append(i).append("\",\"point\":").append(-i).append('}');
            }
            return "{\"code\":200,\"data\":{\"total\":" + (current ? 25 : 1) + ",\"list\":[" + list + "]}}";
        });
        try {
            DataManager.url = Canned.url(server);
            detail = Robolectric.buildActivity(PointDetailActivity.class).setup().get();
            records = detail.findViewById(R.id.rv_record);
            // A full first page with no footer yet; item 19 still has view type 0, a record row.
            Await.until(() -> records.getAdapter().getItemCount() == 20);
            assertEquals(0, records.getAdapter().getItemViewType(19));

            // Scrolling to the last row of page one makes the screen ask for page two, so the
            // count rises to 25 records plus the footer.
            assertEquals("本月20|-20", row(19));
            Await.until(() -> records.getAdapter().getItemCount() == 26);
            assertEquals("本月25|-25", row(24));
            assertEquals("没有更多了", row(25));

            detail.findViewById(R.id.tv_month).performClick();
            AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The picker's wheels share a parent: the year at child 0 and the month at child 1.
            ViewGroup wheels = (ViewGroup) ((NumberPicker) find(picker.getWindow().getDecorView())).getParent();
            ((NumberPicker) wheels.getChildAt(0)).setValue(before.getYear());
            ((NumberPicker) wheels.getChildAt(1)).setValue(before.getMonthValue());
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            Await.until(() -> text(R.id.tv_month).equals(before.getMonthValue() + "月 ▾"));
            assertEquals(before.getYear() + " 年", text(R.id.tv_year));
            Await.until(() -> records.getAdapter().getItemCount() == 2);
            assertEquals("上月1|-1", row(0));
            assertEquals("没有更多了", row(1));
            // Exactly three queries in order: two pages of this month, then the first page of the
            // month chosen.
            assertEquals(List.of("yearMonth=" + thisMonth + "&pageNum=1&pageSize=20",
                    "yearMonth=" + thisMonth + "&pageNum=2&pageSize=20",
                    String.format("yearMonth=%d%02d&pageNum=1&pageSize=20", before.getYear(), before.getMonthValue())),
                    requests);
        } finally {
            server.stop(0);
        }
    }

    /**
     * A depth-first search for the first NumberPicker under the view. It returns null if there is
     * none.
     */
    private static View find(View view) {
        if (view instanceof NumberPicker) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
