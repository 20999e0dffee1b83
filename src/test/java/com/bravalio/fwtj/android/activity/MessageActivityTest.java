/*
 * Drives the message screen after a login, reading each row's red dot to tell unread rows from
 * read ones. open builds a fresh screen and waits for its three rows. dots turns the rows into a
 * string such as "101". Reopening the screen after each change shows whether the read state was
 * kept, not just drawn.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.App;
import support.Await;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    /** The message screen with its announcements in; each row's red dot: "1" unread, "0" read. */
    private static String dots(RecyclerView rows) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A visible dot adds 1 and any other visibility adds 0. Only rows currently laid out
            // as children are counted, so with three rows the string has three characters.
            dots.append(rows.getChildAt(i).findViewById(R.id.v_red_dot).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return dots.toString();
    }

    private static RecyclerView open() {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_message);
        // The rows arrive after the screen is set up, so reading them before three children exist
        // would see a partial list.
        Await.until(() -> rows.getChildCount() == 3);
        return rows;
    }

    @Test
    public void openingOneMarksItReadAndReadAllMarksTheRest() {
        RecyclerView rows = open();
        assertEquals("111", dots(rows));
        assertEquals("冬季图鉴更新", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rows.getChildAt(1).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("积分规则说明", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.tv_submit).performClick();
        // Confirming the dialog clears only the tapped second row's dot: "111" becomes "101".
        Await.until(() -> dots(rows).equals("101"));

        RecyclerView again = open();
        assertEquals("101", dots(again));
        // The read-all control is outside the list, so it is looked up from the root view.
        again.getRootView().findViewById(R.id.tv_read_all).performClick();
        Await.until(() -> dots(again).equals("000"));
        // A third, fresh screen must also show "000", proving read-all was stored, not only
        // repainted.
        assertEquals("000", dots(open()));
    }
}
