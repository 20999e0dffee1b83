/*
 * Shows NativeAd feed ads in a RecyclerView by binding each ready view from adViews into a
 * FeedRows frame; adViews sets the row count, and the NativeAd list is kept in step with it by
 * position.
 */
package com.elrino.sdk.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beizi.fusion.NativeAd;

import java.util.List;

/** The list of BeiZi native ads: one row per loaded ad view; a closed ad's row goes away. */
public class CalreTraFeedAdapter extends RecyclerView.Adapter<FeedRows.Holder> {

    private final List<NativeAd> ads;
    private final Context context;
    private final List<View> adViews;

    public CalreTraFeedAdapter(List<NativeAd> ads, Context context, List<View> adViews) {
        this.ads = ads;
        this.context = context;
        this.adViews = adViews;
    }

    /** Drops a closed ad and its view. */
    public void removeADView(View view) {
        int position = adViews.indexOf(view);
        // A view not in the list, for example one already removed, gives -1 and changes nothing.
        if (position >= 0) {
            adViews.remove(position);
            // The two lists are matched by index; this bound check keeps a shorter ads list from
            // throwing when there are more views than ads.
            if (position < ads.size()) {
                ads.remove(position);
            }
            notifyItemRemoved(position);
        }
    }

    @NonNull
    @Override
    public FeedRows.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedRows.Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedRows.Holder holder, int position) {
        FeedRows.show(holder.row, adViews.get(position));
    }

    @Override
    public int getItemCount() {
        return adViews.size();
    }
}
