package com.engine.turbo.core.mgc.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.engine.turbo.core.mgc.manage.MagicAdError;

import java.util.HashMap;

import adstub.StubAds;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public class MagicRewardAd {

    private final String tagId;
    private MagicRewardAdListener listener;

    public MagicRewardAd(Context context, String tagId, int width, int height, HashMap<String, String> extra) {
        this.tagId = tagId;
    }

    public void loadAd(MagicRewardAdListener listener) {
        this.listener = listener;
        StubAds.load(tagId, () -> listener.onMgcRewardAdLoaded(this), () -> listener.onMgcRewardAdError(this, MagicAdError.noFill()));
    }

    /** A dialog: the video starts at once; on 关闭 or after the countdown it ends, rewards (finish) and closes. */
    public void showDialog(Activity activity) {
        StubAds.dialog(activity, "激励视频广告", () -> {
            listener.onMgcRewardAdVideoEnd(this);
            listener.onMgcRewardAdDidFinish(this);
            listener.onMgcRewardAdClose(this);
        });
        StubAds.post(() -> listener.onMgcRewardAdShow(this), () -> listener.onMgcRewardAdDidExposure(this),
                () -> listener.onMgcRewardAdVideoStart(this));
    }

    public int getBidPrice() {
        return 25;
    }

    public void destroy() {
    }
}
