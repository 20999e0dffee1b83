/*
 * Adds nothing to BaseAd's view. showAd inflates the shared layout into the container, and the
 * hooks forward exposure and click to the listener when one is set, so a listener set later still
 * gets later events.
 */
package com.garvevel.sdk.core.ad.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.garvevel.sdk.bean.AdBean;
import com.garvevel.sdk.core.ad.BaseAd;

/** One feed ad, shown as a list item. */
public class FeedAdData extends BaseAd implements IFeedAdData {
    private FeedInteractionListener listener;

    public FeedAdData(Context context, AdBean adBean) {
        super("FeedAdData", context, adBean);
    }

    @Override
    public void showAd(ViewGroup container) {
        // The returned view is not kept, because the container holds it.
        show(container);
    }

    @Override
    public void setInteractionListener(FeedInteractionListener feedInteractionListener) {
        // May be set before or after showAd.
        this.listener = feedInteractionListener;
    }

    @Override
    protected void onExposed() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
