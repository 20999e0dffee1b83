/*
 * Drives the feedback screens end to end under Robolectric: submitting from HelpTypeActivity,
 * listing in FeedBackListActivity and reading one entry in FeedBackDetailActivity. Each screen is
 * built from the Intent that the previous screen started, so the test follows the same path as the
 * app. The first test runs against the backend that App.reset and App.login prepare, and it posts
 * a reply through AppApi between two openings of the detail screen. The second test swaps
 * DataManager.url for a Canned server that holds one response back, to check how a late page and a
 * tab change interact.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.FeedbackListBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AppApi;
import support.App;
import support.Await;
import support.Canned;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Runs before each test so that every test starts from the same app state with a signed-in
     * user; the feedback list in the first test expects exactly one row, which relies on this
     * reset.
     */
    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    /**
     * Reads the text of a TextView found by id under any view, such as a RecyclerView row; the
     * cast fails if the id names some other kind of view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so ids inside included layouts of the activity are found as
     * well.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * setup() drives the activity through create, start and resume, so its views exist and its
     * first requests have been issued when this returns; a null intent opens the screen with no
     * extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The reply is fetched when the detail screen is created, so the test opens a second detail
     * instance to see it.
     */
    @Test
    public void feedbackWithAPictureIsSentListedAndShownWithItsReply() throws Exception {
        HelpTypeActivity help = open(HelpTypeActivity.class, null);
        RecyclerView categories = help.findViewById(R.id.rv_category);
        // Clicks on children before the adapter has bound them would miss; the five categories
        // come from the server.
        Await.until(() -> categories.getChildCount() == 5);
        // The first and third categories are chosen; later the list row shows their names joined
        // in that order, and the detail shows two type labels.
        categories.getChildAt(0).performClick();
        categories.getChildAt(2).performClick();
        ((EditText) help.findViewById(R.id.et_content)).setText("签到后积分没有到账");
        ((EditText) help.findViewById(R.id.et_contact)).setText("13812345678");
        // The content string is 9 characters, counted against a 200-character limit.
        assertEquals("9/200", text(help, R.id.tv_content_count));

        help.findViewById(R.id.ll_upload_image).performClick();
        // Choosing an image must launch a pick-for-result Intent; the test answers that request
        // itself, because no gallery app runs here.
        ShadowActivity.IntentForResult pick = shadowOf(help).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(help.getCacheDir(), "picked.png");
        // Only a PNG signature prefix is written; the test checks that the picture was counted and
        // uploaded, not that it can be decoded.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(help).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // One picture out of a maximum of three.
        Await.until(() -> text(help, R.id.tv_sum).equals("1/3"));

        help.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous, so the test waits for the success panel and then lets
        // pending work finish before moving on.
        Await.until(() -> help.findViewById(R.id.ll_sucsess).getVisibility() == View.VISIBLE);
        Screens.settle();

        help.findViewById(R.id.btn_jl).performClick();
        // btn_jl must start the list screen; it is opened with that exact Intent.
        FeedBackListActivity list = open(FeedBackListActivity.class, App.nextStarted(help));
        RecyclerView rows = list.findViewById(R.id.rv_feedback_list);
        Await.until(() -> rows.getChildCount() == 1);
        assertEquals("功能异常、积分问题", text(rows.getChildAt(0), R.id.tv_type_name));
        assertEquals("待处理", text(rows.getChildAt(0), R.id.tv_status));

        // The detail Intent carries the list item as the serializable extra "feedback_item", which
        // is read back below to find the server id.
        rows.getChildAt(0).performClick();
        Intent detailIntent = App.nextStarted(list);
        FeedBackDetailActivity detail = open(FeedBackDetailActivity.class, detailIntent);
        Await.until(() -> text(detail, R.id.tv_content).equals("签到后积分没有到账"));
        assertEquals("待处理", text(detail, R.id.tv_status));
        // The phone number 13812345678 keeps its first 3 and last 4 digits: "138 **** 5678".
        assertEquals("138 **** 5678", text(detail, R.id.tv_contact_phone));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_type_names)).getChildCount());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_images)).getChildCount());
        // rl_no_hf stays visible while there is no reply; after the reply it is gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_no_hf).getVisibility());

        long id = ((FeedbackListBean.Item) detailIntent.getSerializableExtra("feedback_item")).getId();
        AppApi.replyFeedback(id, "积分已补发");
        // Reopening with the same Intent makes a fresh instance load the detail again, now with
        // the reply and the solved status.
        FeedBackDetailActivity solved = open(FeedBackDetailActivity.class, detailIntent);
        Await.until(() -> text(solved, R.id.tv_reply).equals("积分已补发"));
        assertEquals("已解决", text(solved, R.id.tv_status));
        assertEquals(View.GONE, solved.findViewById(R.id.rl_no_hf).getVisibility());
    }

    /**
     * Without the hold on the first page, the "all" response could arrive before the tap and the
     * test would prove nothing about ordering.
     */
    @Test
    public void aTabTappedWhileThePageLoadsListsOnlyItsStatus() {
        // The first page (all) comes once the tab is tapped; pending has no feedback, solved has one.
        CountDownLatch tapped = new CountDownLatch(1);
        // The stub answers every request; status=0 (pending) gets an empty list and any other
        // status gets one item whose status is 1.
        HttpServer server = Canned.serve(uri -> {
            // Pulls the status number, including a negative one such as -1, out of the query
            // string.
            String status = uri.getQuery().replaceAll(".*status=(-?\\d+).*", "$1");
            try {
                // Only the status=-1 request waits, for up to 10 seconds, until the latch opens; a
                // timeout of 0 lets the other requests through at once.
                tapped.await(status.equals("-1") ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return status.equals("0") ? "{\"code\":200,\"data\":{\"list\":[],\"total\":0}}"
                    : "{\"code\":200,\"data\":{\"list\":[{\"id\":1,\"title\":\"其他\",\"status\":1}],\"total\":1}}";
        });
        try {
            DataManager.url = Canned.url(server);
            FeedBackListActivity list = open(FeedBackListActivity.class, null);
            RecyclerView rows = list.findViewById(R.id.rv_feedback_list);
            // The pending tab is tapped while the all-status request is still held; the latch is
            // released only afterwards, so the all page arrives late and must not fill the pending
            // list.
            list.findViewById(R.id.tab_pending).performClick();
            tapped.countDown();
            Screens.settle();
            assertEquals(0, rows.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());

            list.findViewById(R.id.tab_solved).performClick();
            // Both the adapter count and the bound child are awaited, because the row's text is
            // read from the laid-out child.
            Await.until(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
            assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
            assertEquals("已解决", text(rows.getChildAt(0), R.id.tv_status));
        } finally {
            // The finally block stops the stub server even when an assertion fails, so it does not
            // outlive the test.
            server.stop(0);
        }
    }
}
