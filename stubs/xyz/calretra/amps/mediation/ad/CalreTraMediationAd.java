package xyz.calretra.amps.mediation.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.manager.AMPSSDKManager;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.model.config.response.AdSourceModel;
import xyz.calretra.amps.model.config.response.SpaceModel;

/**
 * Stand-in for the AMPS mediation SDK's engine (not served): the host side of the custom network
 * adapters, which are plug-ins it loads by the class names in the config. loadAd creates an
 * adapter for each client-bidding ad source of the space and calls startBid; when every bid is in
 * (or the request's timeout is up), the highest price wins and gets loadNetworkAd; its onAdLoad
 * makes the ad ready (isValid is asked again on show). Without a price in time, or without the
 * winner's load in as much time again, the load fails. Adapters may call back on any
 * thread; everything is handled, and passed to the host's listener, on the main thread.
 */
public abstract class CalreTraMediationAd implements AMPSSplashAdAdapterListener, AMPSInterstitialAdAdapterListener,
        AMPSRewardVideoAdAdapterListener, AMPSNativeAdAdapterListener, AMPSAdBiddingListener {

    private static final String TAG = "AMPSMediation";

    protected final Activity activity;
    protected final AMPSRequestParameters params;
    protected final CalreTraMediationAdListener listener;
    private final String adType;
    private final Class<? extends AMPSBaseAdapter> adapterType;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<AMPSBaseAdapter, AdSourceModel> bidders = new LinkedHashMap<>();
    private final Map<AMPSBaseAdapter, Integer> prices = new HashMap<>();
    private final List<AMPSBaseAdapter> answered = new ArrayList<>();
    private final Runnable timeout = this::timeOut;
    private AMPSError lastError;
    protected AMPSBaseAdapter winner;
    private boolean loaded;
    private boolean finished;

    protected CalreTraMediationAd(Activity activity, AMPSRequestParameters params, CalreTraMediationAdListener listener,
                                  String adType, Class<? extends AMPSBaseAdapter> adapterType) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.adType = adType;
        this.adapterType = adapterType;
    }

    public void loadAd() {
        destroy();
        finished = false;
        SpaceModel space = AMPSSDK.isInit() ? AMPSSDKManager.getInstance().findSpace(params.spaceId) : null;
        if (space != null && adType.equals(space.getAdType()) && space.getC2sAdSourceList() != null) {
            for (AdSourceModel source : space.getC2sAdSourceList()) {
                AMPSBaseAdapter adapter = create(source);
                if (adapter != null) {
                    bidders.put(adapter, source);
                }
            }
        }
        if (bidders.isEmpty()) {
            main.post(() -> fail(new AMPSError("-1", "广告位无可用广告源: " + params.spaceId)));
            return;
        }
        main.postDelayed(timeout, params.timeOut);
        for (Map.Entry<AMPSBaseAdapter, AdSourceModel> bidder : new ArrayList<>(bidders.entrySet())) {
            try {
                bidder.getKey().startBid(activity, model(bidder.getValue()), this);
            } catch (RuntimeException e) {
                onC2SBiddingFail(bidder.getKey(), new AMPSError("-1", String.valueOf(e.getMessage())));
            }
        }
    }

    private AMPSBaseAdapter create(AdSourceModel source) {
        try {
            Class<?> type = Class.forName(source.getAdapterClass());
            if (adapterType.isAssignableFrom(type)) {
                return (AMPSBaseAdapter) type.getDeclaredConstructor().newInstance();
            }
            Log.e(TAG, source.getAdapterClass() + " is no " + adapterType.getSimpleName());
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "adapter " + source.getAdapterClass() + " not loaded", e);
        }
        return null;
    }

    private AMPSAdapterModel model(AdSourceModel source) {
        return new AMPSAdapterModel(source.getSpaceId(), new AMPSInitAdapterConfig(source.getAppId(), AMPSSDK.getInitConfig()),
                params.userId, params.width, params.height);
    }

    @Override
    public void onC2SBiddingSuccess(AMPSBaseAdapter adapter, int price) {
        main.post(() -> bid(adapter, price, null));
    }

    @Override
    public void onC2SBiddingFail(AMPSBaseAdapter adapter, AMPSError error) {
        main.post(() -> bid(adapter, null, error));
    }

    private void bid(AMPSBaseAdapter adapter, Integer price, AMPSError error) {
        if (finished || winner != null || !bidders.containsKey(adapter) || answered.contains(adapter)) {
            return;
        }
        answered.add(adapter);
        if (price != null) {
            prices.put(adapter, price);
        } else {
            lastError = error;
        }
        if (answered.size() == bidders.size()) {
            decide();
        }
    }

    /** Bidding is over: the highest price wins and loads; without a price the load fails. */
    private void decide() {
        for (AMPSBaseAdapter bidder : prices.keySet()) {
            if (winner == null || prices.get(bidder) > prices.get(winner)) {
                winner = bidder;
            }
        }
        if (winner == null) {
            fail(lastError != null ? lastError : new AMPSError("-1", "无广告填充"));
            return;
        }
        for (AMPSBaseAdapter bidder : bidders.keySet()) {
            if (bidder != winner) {
                bidder.destroy();
            }
        }
        loadNetwork(winner, model(bidders.get(winner)));
    }

    /** Bids that are not in when the time is up are left out; a winner gets the time once more to load. */
    private void timeOut() {
        if (winner == null && !prices.isEmpty()) {
            decide();
            main.postDelayed(timeout, params.timeOut);
        } else {
            fail(new AMPSError("-2", "广告请求超时"));
        }
    }

    /** Calls the winner's loadNetworkAd of its format, with this engine as its listener. */
    protected abstract void loadNetwork(AMPSBaseAdapter adapter, AMPSAdapterModel model);

    /** Tells the host the ad is ready. */
    protected void loaded() {
        listener.onAdLoaded();
    }

    private void fail(AMPSError error) {
        if (finished) {
            return;
        }
        destroy();
        listener.onAdFailed(error);
    }

    @Override
    public void onAdLoad(AMPSBaseAdapter adapter) {
        main.post(() -> {
            if (adapter == winner && !finished && !loaded) {
                loaded = true;
                main.removeCallbacks(timeout);
                loaded();
            }
        });
    }

    @Override
    public void onAdFailed(AMPSBaseAdapter adapter, AMPSError error) {
        main.post(() -> {
            if (adapter == winner && !loaded) {
                fail(error);
            } else {
                Log.w(TAG, "load failure after load ignored: " + error.getCode() + " " + error.getMessage());
            }
        });
    }

    /** An event of the loaded ad, passed to the host. */
    private void event(AMPSBaseAdapter adapter, Consumer<CalreTraMediationAdListener> event) {
        main.post(() -> {
            if (adapter == winner && loaded) {
                event.accept(listener);
            }
        });
    }

    @Override
    public void onAdShow(AMPSBaseAdapter adapter) {
        event(adapter, CalreTraMediationAdListener::onAdShow);
    }

    @Override
    public void onAdClicked(AMPSBaseAdapter adapter) {
        event(adapter, CalreTraMediationAdListener::onAdClicked);
    }

    @Override
    public void onAdDismiss(AMPSBaseAdapter adapter) {
        event(adapter, CalreTraMediationAdListener::onAdDismiss);
    }

    @Override
    public void onAdShowFailed(AMPSBaseAdapter adapter, AMPSError error) {
        event(adapter, l -> l.onAdShowFailed(error));
    }

    @Override
    public void onVideoPlayStart(AMPSBaseAdapter adapter) {
        event(adapter, CalreTraMediationAdListener::onVideoPlayStart);
    }

    @Override
    public void onVideoPlayEnd(AMPSBaseAdapter adapter) {
        event(adapter, CalreTraMediationAdListener::onVideoPlayEnd);
    }

    @Override
    public void onVideoError(AMPSBaseAdapter adapter) {
        event(adapter, CalreTraMediationAdListener::onVideoError);
    }

    @Override
    public void onRewardArrived(AMPSBaseAdapter adapter, boolean verified, int amount, Map<String, Object> extra) {
        event(adapter, l -> l.onRewardArrived(verified, amount, extra));
    }

    public boolean isReady() {
        return loaded && winner != null && winner.isValid();
    }

    /** Shows the winner if it is still valid; a refusal or a throw is a show failure. */
    protected void showWinner(Consumer<AMPSBaseAdapter> show) {
        if (!isReady()) {
            listener.onAdShowFailed(new AMPSError("-3", "广告未就绪"));
            return;
        }
        try {
            show.accept(winner);
        } catch (RuntimeException e) {
            listener.onAdShowFailed(new AMPSError("-4", String.valueOf(e.getMessage())));
        }
    }

    /** The winning ad source's price as "ecpm" and its seat as "seatId". */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        if (winner != null) {
            info.put("ecpm", prices.get(winner));
            info.put("seatId", getSeatId());
        }
        return info;
    }

    public String getSeatId() {
        AdSourceModel source = winner == null ? null : bidders.get(winner);
        return source == null ? "" : source.getSeatId();
    }

    /** Loads ahead of need; the loaded ad is the preloaded one. */
    public void preLoad() {
        loadAd();
    }

    /** The stand-in keeps no preload pool beyond the loaded ad, so there is nothing to add. */
    public void addPreLoadAdInfo() {
    }

    public void destroy() {
        finished = true;
        loaded = false;
        main.removeCallbacks(timeout);
        for (AMPSBaseAdapter bidder : bidders.keySet()) {
            bidder.destroy();
        }
        bidders.clear();
        prices.clear();
        answered.clear();
        winner = null;
        lastError = null;
    }
}
