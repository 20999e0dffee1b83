/*
 * Implements the SDK's bidding, load and show listeners as a test probe. Bidding and load outcomes
 * land in single fields, while every show-phase callback appends a fixed word to one list, so a
 * test can compare the whole show sequence in one assertion.
 */
package support;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Records what an ad reports: its bid or its load, then the show events in order. */
public final class AdRecorder implements AdBiddingListener, AdLoadListener, AdShowListener {
    /**
     * Show callbacks append in arrival order and keep duplicates; for example, shown, click, close
     * gives [shown, click, close].
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Null until a bid succeeds; a later success overwrites it. onBiddingSuccess ignores isBid and
     * extra.
     */
    public Integer price;
    public String loaded;
    /**
     * Both onBiddingFailed and onAdFailed write this field, so it holds whichever error came last.
     */
    public String failed;

    @Override
    public void onBiddingSuccess(String slotId, int price, int isBid, Map<String, Object> extra) {
        this.price = price;
    }

    @Override
    public void onBiddingFailed(String slotId, String error) {
        failed = error;
    }

    @Override
    public void onAdLoaded(String adId) {
        loaded = adId;
    }

    @Override
    public void onAdFailed(String adId, String error) {
        failed = error;
    }

    @Override
    public void onRewardAdPlayStart(String adId) {
        events.add("start");
    }

    @Override
    public void onRewardAdPlayEnd(String adId) {
        events.add("end");
    }

    @Override
    public void onRewardAdRewarded(String adId) {
        events.add("reward");
    }

    @Override
    public void onAdShown(String adId) {
        events.add("shown");
    }

    @Override
    public void onAdClicked(String adId) {
        events.add("click");
    }

    @Override
    public void onAdClosed(String adId) {
        events.add("close");
    }

    @Override
    public void onAdShowFailed(String adId, String error) {
        events.add("showFailed");
    }

    @Override
    public void onSkippedAd(String pid) {
        events.add("skip");
    }

    @Override
    public void onAdExposure(String pid) {
        events.add("exposure");
    }
}
