/*
 * Tests the recommended-categories grid. The first test opens it from the main screen against the
 * test backend and follows a category into its item list. The second serves canned pages of ten
 * from a local server. It checks that reaching the end loads one more page and that a short page
 * adds a footer spanning both columns and stops loading. Each canned item's id comes from the
 * request count.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.App;
import support.Await;
import support.Canned;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    @Test
    public void showsTheRecommendedCategoriesAndOpensOne() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.tv_recommend_more).performClick();
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, App.nextStarted(main)).setup().get();
        RecyclerView grid = recommend.findViewById(R.id.rv_category);
        // Waits for the data and for at least three laid-out children, since the test reads child
        // 2.
        Await.until(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() > 2);

        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Position 3 has view type 1, the same type as the footer in the paging test.
        assertEquals(1, grid.getAdapter().getItemViewType(3));
        assertEquals("四时花卉", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("4张", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_count)).getText().toString());
        grid.getChildAt(2).performClick();

        Intent items = App.nextStarted(recommend);
        assertEquals(GalleryItemListActivity.class.getName(), items.getComponent().getClassName());
        // The category's id and title travel as extras to the item list.
        assertEquals(3L, items.getLongExtra("categoryId", 0));
        assertEquals("四时花卉", items.getStringExtra("title"));
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageThenShowsTheFooter() {
        List<String> requests = new ArrayList<>();
        HttpServer server = Canned.serve(uri -> {
            requests.add(uri.getQuery());
            // The first page is full (ten items), and any later page has one item, which marks the
            // end.
            int count = uri.getQuery().startsWith("page=1&") ? 10 : 1;
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < count; i++) {
                // Ids are the request count times 100 plus the index: 100–109 on the first
                // request, 200 on the second.
                list.append(i == 0 ? "" : ",").append("{\"id\":").append(requests.size() * 100 + i)
                        .append(",\"title\":\"分类").append(i).append("\"}");
            }
            return "{\"code\":200,\"data\":{\"list\":[" + list + "]}}";
        });
        try {
            DataManager.url = Canned.url(server);
            RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
            RecyclerView grid = recommend.findViewById(R.id.rv_category);
            Await.until(() -> grid.getAdapter().getItemCount() == 10);
            // No footer after a full page; the last item is still type 0.
            assertEquals(0, grid.getAdapter().getItemViewType(9));

            grid.scrollToPosition(9);

            // Ten items plus the one from page two plus the footer.
            Await.until(() -> grid.getAdapter().getItemCount() == 12);
            assertEquals(1, grid.getAdapter().getItemViewType(11));
            // The footer spans both columns of the grid.
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(11));
            // A long scroll after the short page must not trigger a third request; the query list
            // below shows only two.
            grid.scrollBy(0, 10000);
            Screens.settle();
            assertEquals("[page=1&pageSize=10, page=2&pageSize=10]", requests.toString());
        } finally {
            server.stop(0);
        }
    }
}
