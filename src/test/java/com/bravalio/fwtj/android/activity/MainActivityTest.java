/*
 * Checks MainActivity's tab bar and back handling. Each of the four tabs has a fragment tag, a
 * clickable tab id and a label id, kept in three parallel arrays indexed by tab position.
 * assertSelected walks all four and requires that only the chosen fragment is shown and resumed
 * and that only its label is coloured and bold. The back test uses the simulated main looper clock
 * to step past the two-second window.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bravalio.fwtj.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import support.App;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] TAGS = {"home", "inventory", "task", "mine"};
    private static final int[] TABS = {R.id.tab_home, R.id.tab_inventory, R.id.tab_task, R.id.tab_mine};
    /**
     * The inventory tab's label id is tv_tab_rank; the arrays must stay in the same order as TAGS.
     */
    private static final int[] TEXTS = {R.id.tv_tab_home, R.id.tv_tab_rank, R.id.tv_tab_task, R.id.tv_tab_mine};

    private MainActivity activity;

    @Before
    public void setUp() {
        App.reset();
        App.login();
        activity = Screens.main();
    }

    @Test
    public void eachTabShowsItsFragmentAndMarksItselfInTheTabBar() {
        assertSelected(0);
        // Visits the tabs out of order, 2, 3, 1 and then 0, so each switch hides a different
        // previous fragment.
        for (int tab : new int[]{2, 3, 1, 0}) {
            activity.findViewById(TABS[tab]).performClick();
            // Fragment transactions are committed on the main looper, so it is idled before the
            // state is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertSelected(tab);
        }
    }

    @Test
    public void theHomeTabsAllGalleryEntrySelectsTheGalleryTab() {
        activity.findViewById(R.id.entry_all_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSelected(1);
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press only warns again and restarts
        // the window; the press right after it then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    private void assertSelected(int selected) {
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            TextView label = activity.findViewById(TEXTS[i]);
            // The tag is used as the assertion message, so a failure names the tab.
            assertEquals(TAGS[i], i != selected, fragment.isHidden());
            assertEquals(TAGS[i], i == selected, fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED);
            // The selected label is 0xFF93AB5F and the rest are opaque black.
            assertEquals(TAGS[i], i == selected ? 0xFF93AB5F : 0xFF000000, label.getCurrentTextColor());
            // A label with no typeface counts as normal weight.
            assertEquals(TAGS[i], i == selected ? Typeface.BOLD : Typeface.NORMAL,
                    label.getTypeface() == null ? Typeface.NORMAL : label.getTypeface().getStyle());
        }
    }
}
