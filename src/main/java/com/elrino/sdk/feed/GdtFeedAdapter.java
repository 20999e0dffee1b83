package com.elrino.sdk.feed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.sdk.AdShowListener;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/** The list of GDT template feed ads: one row per NativeExpressADView, rendered when bound. */
public class GdtFeedAdapter extends RecyclerView.Adapter<GdtFeedAdapter.AdHolder> {

    private final List<NativeExpressADView> adViews;
    private final Context context;

    /** The ad events reach the listener through the NativeExpressAD's own listener, not through here. */
    public GdtFeedAdapter(List<NativeExpressADView> adViews, Context context, AdShowListener listener, String placementId) {
        this.adViews = adViews;
        this.context = context;
    }

    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdHolder(FeedRows.row(context));
    }

    @Override
    public void onBindViewHolder(@NonNull AdHolder holder, int position) {
        NativeExpressADView adView = adViews.get(position);
        FeedRows.show(holder.container, adView);
        adView.render();
    }

    @Override
    public int getItemCount() {
        return adViews.size();
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        AdHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
