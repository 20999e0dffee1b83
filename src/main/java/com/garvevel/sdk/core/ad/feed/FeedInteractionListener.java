package com.garvevel.sdk.core.ad.feed;

/** Events of a shown feed ad. */
public interface FeedInteractionListener {
    void onAdClicked();

    void onAdExposure();
}
