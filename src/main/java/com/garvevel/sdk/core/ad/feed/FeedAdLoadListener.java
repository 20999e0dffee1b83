/*
 * Load result for feed ads: every ad of the reply, or the error.
 */
package com.garvevel.sdk.core.ad.feed;

import com.garvevel.sdk.bean.AdError;

import java.util.List;

public interface FeedAdLoadListener {
    void onLoadedSuccess(List<IFeedAdData> feedAdDataList);

    void onLoadFail(AdError adError);
}
