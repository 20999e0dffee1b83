/*
 * Unlike the banner and splash loaders, keeps every ad of the reply in the server's order, each
 * wrapped in its own FeedAdData, and passes failures through unchanged.
 */
package com.garvevel.sdk.core.ad.feed;

import android.content.Context;

import com.garvevel.sdk.bean.AdBean;
import com.garvevel.sdk.bean.AdError;
import com.garvevel.sdk.bean.AdResponseBean;
import com.garvevel.sdk.bean.AdSlot;
import com.garvevel.sdk.core.AdEventLoader;

import java.util.ArrayList;
import java.util.List;

/** Loads the slot's feed ads, one IFeedAdData per ad. */
public class FeedMixAdEventLoader extends AdEventLoader {
    private final FeedAdLoadListener listener;

    public FeedMixAdEventLoader(Context context, AdSlot adSlot, FeedAdLoadListener listener) {
        // 0 selects the base loader's default timeout of 5 seconds.
        super(context, adSlot, 0);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(AdResponseBean adResponseBean) {
        List<IFeedAdData> list = new ArrayList<>();
        // The base loader calls this only with a non-empty ads list, so the list handed on holds
        // at least one ad.
        for (AdBean adBean : adResponseBean.getAds()) {
            list.add(new FeedAdData(context, adBean));
        }
        listener.onLoadedSuccess(list);
    }

    @Override
    protected void onLoadFail(AdError adError) {
        listener.onLoadFail(adError);
    }
}
