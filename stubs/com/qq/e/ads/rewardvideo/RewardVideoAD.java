package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAds;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.load(posId, () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        },
                () -> listener.onError(new AdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public boolean isValid() {
        return loaded;
    }

    /** Plays at once: show, exposure, video end, reward, close. */
    public void showAD() {
        StubAds.post(listener::onADShow, listener::onADExpose, listener::onVideoComplete,
                () -> listener.onReward(new HashMap<>()), listener::onADClose);
    }

    public int getECPM() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
