package com.elrino.sdk.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.List;

/** A ListView of feed ads: one row per ad, holding that ad's view. */
abstract class AdListAdapter<T> extends BaseAdapter {

    final Context context;
    final List<T> ads;

    AdListAdapter(Context context, List<T> ads) {
        this.context = context;
        this.ads = ads;
    }

    /** The ad's view, or null for an empty row. */
    abstract View adView(T ad);

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public T getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout row = convertView instanceof FrameLayout ? (FrameLayout) convertView : FeedRows.row(context);
        FeedRows.show(row, adView(getItem(position)));
        return row;
    }
}
