package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class KsFeedAd extends KsAd {

    private AdInteractionListener listener;
    private View view;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    /** Draws the placeholder; the render listener gets its view, then the ad reports its exposure. */
    public void render(AdRenderListener renderListener) {
        StubAds.post(() -> renderListener.onAdRenderSuccess(getFeedView(KsAdSDK.context)), listener::onAdShow);
    }

    /** The rendered view. */
    public View getFeedView(Context context) {
        if (view == null) {
            view = StubAds.view(context, "信息流广告");
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }
}
