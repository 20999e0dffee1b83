package com.elrino.sdk.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Rows of the feed lists: a full-width frame that holds one ad's view. */
final class FeedRows {

    private FeedRows() {}

    static FrameLayout row(Context context) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Puts the ad's view (taken from any earlier row) into the row, or leaves the row empty. */
    static void show(FrameLayout row, View adView) {
        row.removeAllViews();
        if (adView == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        row.addView(adView);
    }

    /** A RecyclerView row. */
    static class Holder extends RecyclerView.ViewHolder {
        final FrameLayout row;

        Holder(Context context) {
            this(row(context));
        }

        private Holder(FrameLayout row) {
            super(row);
            this.row = row;
        }
    }
}
