/*
 * Adds favourites through the app's API before the screen opens, reaches the screen from the main
 * screen's entry, and checks it through its tag row and grid. One test covers tag counts,
 * filtering by a tag, removing an item and opening its detail; the other covers loading the next
 * page. Each test starts from App.reset and a fresh login.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;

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
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    private FavoriteActivity favorites;
    private RecyclerView grid;

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    private static void favourite(int... ids) {
        for (int id : ids) {
            // Posts an empty JSON body to the favourite endpoint once for each gallery id.
            App.post("/api/v1/gallery/favorite/" + id, "{}");
        }
    }

    private void openFromHome() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.entry_my_favorite).performClick();
        // The favourites screen is built from the intent the main screen started, the same way the
        // app opens it.
        favorites = Robolectric.buildActivity(FavoriteActivity.class, App.nextStarted(main)).setup().get();
        grid = favorites.findViewById(R.id.rv_favorite);
    }

    private String tags() {
        LinearLayout row = favorites.findViewById(R.id.ll_tags);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            tags.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return tags.toString();
    }

    private String title(int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsTheTagsWithCountsFiltersRemovesAndOpensTheDetail() {
        favourite(101, 106, 107);
        openFromHome();

        // The first tag counts all favourites and the others count per tag: here 3 = 1 + 2.
        Await.until(() -> tags().equals("[全部3, 名山大川1, 江南古镇2, 四时花卉0, 地方风味0, 民俗节庆0, 珍禽飞羽0]"));
        // 3 favourites give 4 adapter items, one more than the favourites, as in the paging test's
        // 12 plus a footer.
        Await.until(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() > 0);
        assertEquals("周庄双桥", title(0));

        ((LinearLayout) favorites.findViewById(R.id.ll_tags)).getChildAt(2).performClick();
        Await.until(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() > 1 && title(0).equals("周庄双桥") && title(1).equals("乌镇水巷"));
        // Tapping iv_fav on the first item removes that favourite, after which the other item
        // moves to the top.
        grid.getChildAt(0).findViewById(R.id.iv_fav).performClick();
        Await.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        Await.until(() -> grid.getAdapter().getItemCount() == 2 && title(0).equals("乌镇水巷"));

        grid.getChildAt(0).performClick();
        Intent detail = App.nextStarted(favorites);
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the remaining item's id, 106, and its exchangePoint extra, 20.
        assertEquals(106L, detail.getLongExtra("id", 0));
        assertEquals(20, detail.getIntExtra("exchangePoint", 0));
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageThenShowsTheFooter() {
        favourite(101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112);
        openFromHome();
        // Only the first page loads: 10 items although 12 are favourited.
        Await.until(() -> grid.getAdapter().getItemCount() == 10);

        // Scrolling to the last loaded position makes the screen load the next page.
        grid.scrollToPosition(9);

        // 13 items are all 12 favourites plus the footer at position 12, which has view type 1.
        Await.until(() -> grid.getAdapter().getItemCount() == 13);
        assertEquals(1, grid.getAdapter().getItemViewType(12));
        // The first three category counts, 5 + 4 + 3, already add up to the 12.
        Await.until(() -> tags().startsWith("[全部12, 名山大川5, 江南古镇4, 四时花卉3,"));
    }
}
