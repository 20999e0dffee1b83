/*
 * Exercises the gallery tab of the main screen for a logged-in user. openGalleryTab builds the
 * main activity, taps the inventory tab and keeps its RecyclerView, and the tests read the
 * adapter's item count and view types. View type 0 is a category cell and type 1 is the footer
 * shown after the last page. The tests cover the first page with a tap into a category, a keyword
 * search, and paging against a local HTTP server that answers with a fixed total.
 */
package com.bravalio.fwtj.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.GalleryItemListActivity;
import com.bravalio.fwtj.android.activity.MainActivity;
import com.bravalio.fwtj.android.http.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.App;
import support.Await;
import support.Canned;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    private void openGalleryTab() {
        activity = Screens.main();
        activity.findViewById(R.id.tab_inventory).performClick();
        grid = activity.findViewById(R.id.rv_gallery);
    }

    @Test
    public void showsTheCategoriesInTwoColumnsWithTheFooterAfterTheLastPage() {
        openGalleryTab();
        // Seven items are six categories plus the footer, since this first page already holds the
        // whole list.
        Await.until(() -> grid.getAdapter().getItemCount() == 7);

        assertEquals(1, grid.getAdapter().getItemViewType(6));
        assertEquals(0, grid.getAdapter().getItemViewType(5));
        Await.until(() -> grid.getChildCount() > 1);
        assertEquals("名山大川", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("5张", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        grid.getChildAt(1).performClick();

        Intent category = App.nextStarted(activity);
        assertEquals(GalleryItemListActivity.class.getName(), category.getComponent().getClassName());
        // The second cell carries category id 2.
        assertEquals(2L, category.getLongExtra("categoryId", 0));
    }

    @Test
    public void searchShowsTheCategoriesWhoseTitleHoldsTheKeyword() {
        openGalleryTab();
        Await.until(() -> grid.getAdapter().getItemCount() == 7);

        ((EditText) activity.findViewById(R.id.et_search)).setText("古镇");
        // Advances the main looper half a second so a search held back after typing can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Await.until(() -> grid.getAdapter().getItemCount() == 2);
        Await.until(() -> grid.getChildCount() == 2);
        assertEquals("江南古镇", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageUntilTheTotal() {
        List<String> requests = new ArrayList<>();
        HttpServer server = Canned.serve(uri -> {
            if (!uri.getPath().endsWith("/gallery/category/list")) {
                return "{\"code\":404}";
            }
            requests.add(uri.getQuery());
            // Any query without page=1& counts as page 2. Page 1 returns ids 101 to 110 and page 2
            // returns ids 201 and 202, twelve in all, matching total.
            int page = uri.getQuery().contains("page=1&") ? 1 : 2;
            StringBuilder list = new StringBuilder();
            for (int i = 1; i <= (page == 1 ? 10 : 2); i++) {
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(page * 100 + i)
                        .append(",\"title\":\"分类").append(page * 100 + i).append("\"}");
            }
            return "{\"code\":200,\"data\":{\"total\":12,\"list\":[" + list + "]}}";
        });
        try {
            // Pointed at the local server before the tab opens, so the tab's first request goes
            // there.
            DataManager.url = Canned.url(server);
            openGalleryTab();
            // Ten items and no footer yet, since 10 is below the total of 12.
            Await.until(() -> grid.getAdapter().getItemCount() == 10);

            grid.scrollToPosition(9);

            // Thirteen items are the twelve categories plus the footer at position 12.
            Await.until(() -> grid.getAdapter().getItemCount() == 13);
            assertEquals(1, grid.getAdapter().getItemViewType(12));
            assertEquals("[page=1&pageSize=10, page=2&pageSize=10]", requests.toString());
            grid.scrollBy(0, 10000);
            Screens.settle();
            // Scrolling past the end after the total is reached sends no third request.
            assertEquals(2, requests.size());
        } finally {
            server.stop(0);
        }
    }
}
