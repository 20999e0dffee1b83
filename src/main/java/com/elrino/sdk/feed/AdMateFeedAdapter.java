/*
 * Drives a RecyclerView of RecyclerAdData feed ads from a list shared with the caller: each bind
 * attaches a new interaction listener to that ad and moves the ad's view into a FeedRows frame. A
 * close removes the ad from the shared list, so later positions shift and the item count falls
 * with it.
 */
package com.elrino.sdk.feed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.sdk.AdShowListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.loader.InteractionListener;

import java.util.List;

/**
 * The list of Meishu (AdMate) feed ads: one row per ad. Exposure and clicks reach the listener under
 * the placement id; a closed ad leaves the list, and once none is left the container is emptied.
 */
public class AdMateFeedAdapter extends RecyclerView.Adapter<FeedRows.Holder> {

    private final Context context;
    private final List<RecyclerAdData> ads;
    private final AdShowListener listener;
    private final String placementId;
    private final FrameLayout container;

    public AdMateFeedAdapter(Context context, List<RecyclerAdData> ads, AdShowListener listener, String placementId,
                             FrameLayout container) {
        this.context = context;
        this.ads = ads;
        this.listener = listener;
        this.placementId = placementId;
        this.container = container;
    }

    @NonNull
    @Override
    public FeedRows.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedRows.Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedRows.Holder holder, int position) {
        RecyclerAdData ad = ads.get(position);
        // Set on each bind and capturing the ad itself rather than the position, because positions
        // shift as other ads close.
        ad.setInteractionListener(new InteractionListener() {
            @Override
            public void onAdClicked() {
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

            @Override
            public void onAdClosed() {
                int index = ads.indexOf(ad);
                // A second close for the same ad finds it already gone, with index -1, and is
                // ignored, so destroy and the removal notice run only once for it.
                if (index < 0) {
                    return;
                }
                ads.remove(index);
                ad.destroy();
                notifyItemRemoved(index);
                // The listener hears onAdClosed and the host container is cleared only when the
                // last ad closes; with three ads, for example, the first two closes only remove
                // their rows.
                if (ads.isEmpty()) {
                    if (listener != null) {
                        listener.onAdClosed(placementId);
                    }
                    if (container != null) {
                        container.removeAllViews();
                    }
                }
            }
        });
        FeedRows.show(holder.row, ad.getAdView(context));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
