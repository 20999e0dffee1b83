/*
 * Feeds Pangle feed ads to AdListAdapter, answering its per-ad view request with the view Pangle
 * already rendered.
 */
package com.elrino.sdk.feed;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/** The list of rendered Pangle feed ads. */
public class PangleFeedOneAdapter extends AdListAdapter<TTFeedAd> {

    public PangleFeedOneAdapter(Context context, List<TTFeedAd> ads) {
        super(context, ads);
    }

    @Override
    View adView(TTFeedAd ad) {
        // The Pangle SDK supplies the finished view, so nothing is inflated or bound here.
        return ad.getAdView();
    }
}
