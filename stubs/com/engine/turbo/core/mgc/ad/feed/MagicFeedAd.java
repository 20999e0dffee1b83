package com.engine.turbo.core.mgc.ad.feed;

import android.content.Context;
import android.view.View;

import com.engine.turbo.core.mgc.manage.MagicAdError;

import java.util.HashMap;

import adstub.StubAds;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public class MagicFeedAd {

    private final Context context;
    private final String tagId;
    private final int width;
    private final int height;
    private MagicFeedAdListener listener;
    private View view;

    public MagicFeedAd(Context context, String tagId, int width, int height, HashMap<String, String> extra) {
        this.context = context;
        this.tagId = tagId;
        this.width = width;
        this.height = height;
    }

    public void loadAd(MagicFeedAdListener listener) {
        this.listener = listener;
        StubAds.load(tagId, () -> listener.onMgcFeedAdLoaded(this), () -> listener.onMgcFeedAdError(this, MagicAdError.noFill()));
    }

    /** The placeholder; it reports its show when it reaches the screen and its click when tapped. */
    public View getADView() {
        if (view == null) {
            view = StubAds.view(context, "信息流广告");
            view.setOnClickListener(v -> listener.onMgcFeedAdClick(this));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    StubAds.post(() -> listener.onMgcFeedAdShow(MagicFeedAd.this), () -> listener.onMgcFeedAdDidExposure(MagicFeedAd.this));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public int getActWidth() {
        return width;
    }

    public int getActHeight() {
        return height;
    }

    public int getBidPrice() {
        return 25;
    }

    public void destroy() {
        view = null;
    }
}
