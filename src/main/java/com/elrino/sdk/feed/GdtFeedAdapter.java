package com.elrino.sdk.feed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.sdk.AdShowListener;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/** The list of GDT template feed ads: one row per NativeExpressADView, rendered when bound. */
public class GdtFeedAdapter extends RecyclerView.Adapter<FeedRows.Holder> {

    private final List<NativeExpressADView> adViews;
    private final Context context;

    /** The ad events reach the listener through the NativeExpressAD's own listener, not through here. */
    public GdtFeedAdapter(List<NativeExpressADView> adViews, Context context, AdShowListener listener, String placementId) {
        this.adViews = adViews;
        this.context = context;
    }

    @NonNull
    @Override
    public FeedRows.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedRows.Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedRows.Holder holder, int position) {
        NativeExpressADView adView = adViews.get(position);
        FeedRows.show(holder.row, adView);
        adView.render();
    }

    @Override
    public int getItemCount() {
        return adViews.size();
    }
}
