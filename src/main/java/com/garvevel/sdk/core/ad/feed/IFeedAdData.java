package com.garvevel.sdk.core.ad.feed;

import android.view.ViewGroup;

/**
 * One loaded feed ad. showAd puts its view into the given container (e.g. a list item's frame);
 * clicks and exposure go to the interaction listener.
 */
public interface IFeedAdData {
    void showAd(ViewGroup container);

    void setInteractionListener(FeedInteractionListener feedInteractionListener);

    String getEcpm();
}
