/*
 * Fills a RecyclerView with IFeedAdData feed ads: the row count follows the shared ads list, and
 * each bind gives the ad a new interaction listener and has the ad show itself in the row frame.
 * Nothing here removes ads, so the list changes only through its owner.
 */
package com.elrino.sdk.feed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.sdk.AdShowListener;
import com.garvevel.sdk.core.ad.feed.FeedInteractionListener;
import com.garvevel.sdk.core.ad.feed.IFeedAdData;

import java.util.List;

/** The list of garvevel (AdMy) feed ads: one row per ad; exposure and clicks reach the listener under the placement id. */
public class MyFeedAdapter extends RecyclerView.Adapter<FeedRows.Holder> {

    private final List<IFeedAdData> ads;
    private final Context context;
    private final AdShowListener listener;
    private final String placementId;

    public MyFeedAdapter(List<IFeedAdData> ads, Context context, AdShowListener listener, String placementId) {
        this.ads = ads;
        this.context = context;
        this.listener = listener;
        this.placementId = placementId;
    }

    @NonNull
    @Override
    public FeedRows.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedRows.Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedRows.Holder holder, int position) {
        IFeedAdData ad = ads.get(position);
        ad.setInteractionListener(new FeedInteractionListener() {
            @Override
            public void onAdClicked() {
                // A null listener is allowed, and the events are then dropped.
                if (listener != null) {
                    listener.onAdClicked(placementId);
                }
            }

            @Override
            public void onAdExposure() {
                if (listener != null) {
                    listener.onAdExposure(placementId);
                }
            }
        });
        // A recycled row may still hold the view of the ad bound there before, so it is emptied
        // before this ad is shown into it.
        holder.row.removeAllViews();
        ad.showAd(holder.row);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
