/*
 * Feeds Sigmob native ads to AdListAdapter. When it asks for an ad's view, the Sigmob SDK builds
 * that view with an event listener that forwards exposure and click to the AdShowListener, tagged
 * with the placement id.
 */
package com.elrino.sdk.feed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.elrino.sdk.AdShowListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.List;

/** The list of Sigmob native ads; each ad's exposure and clicks reach the listener under the placement id. */
public class SigMobFeedAdapter extends AdListAdapter<WindNativeAdData> {

    private final AdShowListener listener;
    /**
     * Passed with every event, so the listener learns which placement it came from.
     */
    private final String placementId;

    public SigMobFeedAdapter(Activity activity, List<WindNativeAdData> ads, AdShowListener listener, String placementId,
                             FrameLayout container) {
        super(activity, ads);
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    View adView(WindNativeAdData ad) {
        // Each call registers a fresh event listener for that ad's view.
        return ad.getAdView(context, new WindNativeAdData.NativeADEventListener() {
            @Override
            public void onADExposed() {
                // The listener may be null; events are then dropped without error.
                if (listener != null) {
                    listener.onAdExposure(placementId);
                }
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onAdClicked(placementId);
                }
            }
        });
    }
}
