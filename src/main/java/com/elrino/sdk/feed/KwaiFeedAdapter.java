package com.elrino.sdk.feed;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

/** The list of Kuaishou feed ads; a place not yet rendered (null) is an empty row. */
public class KwaiFeedAdapter extends AdListAdapter<KsFeedAd> {

    public KwaiFeedAdapter(Context context, List<KsFeedAd> ads) {
        super(context, ads);
    }

    @Override
    View adView(KsFeedAd ad) {
        return ad == null ? null : ad.getFeedView(context);
    }
}
