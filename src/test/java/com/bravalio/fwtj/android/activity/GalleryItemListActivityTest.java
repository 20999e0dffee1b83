/*
 * Covers GalleryItemListActivity, the paged picture list of one category. The first test reaches
 * it from the main screen's recommend row against the prepared backend, checks the card contents
 * and favourite icons, toggles two favourites and inspects the Intent that opens the detail
 * screen. The second test feeds the list from a Canned server that returns a 10-item first page
 * and a 3-item second page with a total of 13, to check that scrolling loads exactly one more page
 * and then shows a footer.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import support.App;
import support.Await;
import support.Canned;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class GalleryItemListActivityTest {

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    /**
     * Reports which mipmap resource the favourite icon drawable was created from, so filled and
     * empty hearts can be compared by id.
     */
    private static int favIcon(View card) {
        return shadowOf(((ImageView) card.findViewById(R.id.iv_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheCategorysPicturesTogglesFavouritesAndOpensTheDetail() {
        // Marks picture 102 as a favourite before the screen loads, so the second card starts with
        // the filled icon.
        App.post("/api/v1/gallery/favorite/102", "{}");
        MainActivity main = Screens.main();
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);
        Await.until(() -> recommend.getChildCount() == 3);
        recommend.getChildAt(0).performClick();
        GalleryItemListActivity list = Robolectric.buildActivity(GalleryItemListActivity.class, App.nextStarted(main)).setup().get();
        RecyclerView items = list.findViewById(R.id.rv_gallery_item);
        // Six adapter items are five pictures plus a trailing row of view type 1; more than two
        // bound children are needed because the test touches the third card.
        Await.until(() -> items.getAdapter().getItemCount() == 6 && items.getChildCount() > 2);

        assertEquals("名山大川", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, items.getAdapter().getItemViewType(5));
        View first = items.getChildAt(0);
        assertEquals("黄山云海", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("30积分兑换", ((TextView) first.findViewById(R.id.tv_exchange)).getText().toString());
        assertEquals(R.mipmap.ic_shoucang_false, favIcon(first));
        assertEquals(R.mipmap.ic_shoucang_true, favIcon(items.getChildAt(1)));

        first.findViewById(R.id.iv_fav).performClick();
        Await.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The icon is awaited separately from the toast, because the card is rebound after the
        // server confirms the change.
        Await.until(() -> favIcon(items.getChildAt(0)) == R.mipmap.ic_shoucang_true);
        items.getChildAt(1).findViewById(R.id.iv_fav).performClick();
        Await.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        Await.until(() -> favIcon(items.getChildAt(1)) == R.mipmap.ic_shoucang_false);

        items.getChildAt(2).performClick();
        Intent detail = App.nextStarted(list);
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The third card is picture 103; its id, price, intro and thumbnail URL, built on
        // DataManager.url, travel to the detail as extras.
        assertEquals(103L, detail.getLongExtra("id", 0));
        assertEquals(40, detail.getIntExtra("exchangePoint", 0));
        assertEquals("悬于绝壁的千年栈道", detail.getStringExtra("intro"));
        assertEquals(DataManager.url + "/files/picture-103-thumb.png", detail.getStringExtra("coverThumb"));
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageThenShowsTheFooter() {
        List<String> requests = new ArrayList<>();
        // Every query is recorded so that the exact paging requests can be checked at the end.
        HttpServer server = Canned.serve(uri -> {
            requests.add(uri.getQuery());
            // The first page holds 10 items and any later page holds 3, which together reach the
            // total of 13.
            int count = uri.getQuery().contains("page=1&") ? 10 : 3;
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < count; i++) {
                // Ids are the request number times 100 plus the index, so items from different
                // pages never share an id.
                list.append(i == 0 ? "" : ",").append("{\"id\":").append(requests.size() * 100 + i)
                        .append(",\"title\":\"图").append(i).append("\",\"exchangePoint\":10}");
            }
            return "{\"code\":200,\"data\":{\"total\":13,\"list\":[" + list + "]}}";
        });
        try {
            DataManager.url = Canned.url(server);
            Intent intent = new Intent().putExtra("categoryId", 9L).putExtra("title", "长列表");
            GalleryItemListActivity list = Robolectric.buildActivity(GalleryItemListActivity.class, intent).setup().get();
            RecyclerView items = list.findViewById(R.id.rv_gallery_item);
            Await.until(() -> items.getAdapter().getItemCount() == 10);

            // Bringing the last loaded item into view is what triggers the load of page 2.
            items.scrollToPosition(9);

            // 13 pictures plus the footer make 14 items, and the footer is the row of view type 1
            // at position 13.
            Await.until(() -> items.getAdapter().getItemCount() == 14);
            assertEquals(1, items.getAdapter().getItemViewType(13));
            // Scrolling to the very end once all 13 items are loaded must not ask for a third
            // page, which the recorded query list confirms.
            items.scrollBy(0, 10000);
            Screens.settle();
            assertEquals("[categoryId=9&page=1&pageSize=10, categoryId=9&page=2&pageSize=10]", requests.toString());
        } finally {
            server.stop(0);
        }
    }
}
