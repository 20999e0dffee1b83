package com.bravalio.fwtj.android.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.CommonData;
import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.adapter.AdFeiSuoAdapter;
import com.elrino.sdk.adapter.AdMateAdapter;
import com.elrino.sdk.adapter.AdMyAdapter;
import com.elrino.sdk.adapter.AdNetworkAdapter;
import com.elrino.sdk.adapter.AdOctopusAdapter;
import com.elrino.sdk.adapter.AdQcwxAdapter;
import com.elrino.sdk.adapter.AdTaKuAdapter;
import com.elrino.sdk.adapter.AdYouTuiAdapter;
import com.elrino.sdk.adapter.AdYunJinAdapter;
import com.elrino.sdk.adapter.AdroomAdapter;
import com.elrino.sdk.adapter.CalreTraAdapter;
import com.elrino.sdk.adapter.GdtAdapter;
import com.elrino.sdk.adapter.KwaiAdapter;
import com.elrino.sdk.adapter.PangleAdapter;
import com.elrino.sdk.adapter.SigMobAdapter;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.utils.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's entry to the ad SDK. {@link #initSDk} asks the elrino ad service once for the media's
 * config: the ad networks' credentials and each ad slot's entries. A load asks every network that
 * the slot's entries name for a bid, waits for the answers at most as long as the entries allow,
 * and keeps the highest bid that is not below its entry's minimum price; {@link #showAd} then shows
 * that ad. Load answers arrive on the main thread.
 */
public class AdFunction {

    /** The elrino ad service; tests and the start point it at the stub server. */
    public static String url = "https://ad.elrino.example";
    static final String CONFIG = "/elrino/v1/media/config";
    /** Seconds to wait for a bid when an entry sets no timeout. */
    private static final int DEFAULT_TIMEOUT = 5;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** One auction at a time, so that loads are answered in the order they were asked for. */
    private static final ExecutorService AUCTIONS = Executors.newSingleThreadExecutor();
    private static final Gson GSON = new Gson();

    /** Each ad slot's entries, from the media config; null until initSDk succeeds. */
    static Map<String, List<Entry>> slots;
    /** The loaded winner of each request (pid) until it is shown. */
    private static final Map<String, Bid> loaded = new ConcurrentHashMap<>();

    /** One network's place in an ad slot. */
    static class Entry {
        String networkName;
        String slotId;
        int sortPrice;
        int isBid;
        int minPrice;
        int extra;
        int hxType;
        int timeout;
    }

    private static class MediaConfig {
        int code;
        String message;
        Data data;

        static class Data {
            Map<String, String> networks;
            Map<String, List<Entry>> slots;
        }
    }

    private static class Bid {
        final AdNetworkAdapter adapter;
        final int price;
        /** The entry's place in its slot. */
        final int order;
        Object ad;

        Bid(AdNetworkAdapter adapter, int price, int order) {
            this.adapter = adapter;
            this.price = price;
            this.order = order;
        }
    }

    public static void initSDk(Application application, Activity activity, InitListener listener) {
        if (slots != null) {
            listener.onSuccess();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("mediaId", CommonData.mediaId);
        body.addProperty("token", CommonData.token);
        body.addProperty("sdkVersion", CommonData.sdkVersion);
        HttpUtils.postJson(url + CONFIG, body.toString(), null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                MediaConfig config;
                try {
                    config = GSON.fromJson(response, MediaConfig.class);
                } catch (RuntimeException e) {
                    listener.onFail("广告配置解析失败");
                    return;
                }
                if (config == null || config.code != 200 || config.data == null) {
                    listener.onFail(config == null ? "广告配置为空" : config.message);
                    return;
                }
                try {
                    // The credentials are named as CommonUtil's fields, e.g. "gdtAppId".
                    for (Map.Entry<String, String> credential : config.data.networks.entrySet()) {
                        CommonUtil.class.getField(credential.getKey()).set(null, credential.getValue());
                    }
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    listener.onFail("未知的广告平台参数: " + e.getMessage());
                    return;
                }
                slots = config.data.slots;
                listener.onSuccess();
            }

            @Override
            public void onFailure(String error) {
                listener.onFail(error);
            }
        });
    }

    public static void loadSplashAd(Activity activity, String pid, FrameLayout container, int width, int height,
                                    String adUnitId, AdLoadListener listener) {
        load(activity, pid, container, width, height, adUnitId, AdFormat.FLASH, listener);
    }

    public static void loadFeedAd(Activity activity, String pid, FrameLayout container, String adUnitId,
                                  AdLoadListener listener) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        load(activity, pid, container, metrics.widthPixels, 0, adUnitId, AdFormat.FLOW, listener);
    }

    public static void loadIconAd(Activity activity, String pid, FrameLayout container, int width, int height,
                                  String adUnitId, AdLoadListener listener) {
        load(activity, pid, container, width, height, adUnitId, AdFormat.ICON, listener);
    }

    public static void loadRewardAd(Activity activity, String pid, String adUnitId, AdLoadListener listener) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        load(activity, pid, null, metrics.widthPixels, metrics.heightPixels, adUnitId, AdFormat.REWARD_VIDEO, listener);
    }

    /** Shows the ad loaded for this pid; its events go straight to the listener. */
    public static void showAd(Activity activity, String pid, FrameLayout container, String adId,
                              AdShowListener listener) {
        Bid bid = loaded.remove(pid);
        if (bid == null) {
            MAIN.post(() -> listener.onAdShowFailed(adId, "没有已加载的广告"));
            return;
        }
        bid.adapter.showAd(pid, activity, container, bid.ad, listener, adId);
    }

    /** The adapter of a network, by the name its getNetworkName() gives; null for a network not joined. */
    static AdNetworkAdapter adapter(String networkName) {
        switch (networkName == null ? "" : networkName) {
            case "GDT":
                return new GdtAdapter();
            case "CSJ":
                return new PangleAdapter();
            case "Ksad":
                return new KwaiAdapter();
            case "SIGMOB":
                return new SigMobAdapter();
            case "CalreTra":
                return new CalreTraAdapter();
            case "Adroom":
                return new AdroomAdapter();
            case "TAKU":
                return new AdTaKuAdapter();
            case "YouTui":
                return new AdYouTuiAdapter();
            case "QCWX":
                return new AdQcwxAdapter();
            case "Octopus":
                return new AdOctopusAdapter();
            case "AdMate":
                return new AdMateAdapter();
            case "FEISUO":
                return new AdFeiSuoAdapter();
            case "AdMy":
                return new AdMyAdapter();
            case "YunJin":
                return new AdYunJinAdapter();
            default:
                return null;
        }
    }

    private static void load(Activity activity, String pid, FrameLayout container, int width, int height,
                             String adUnitId, AdFormat format, AdLoadListener listener) {
        List<Entry> entries = slots == null ? null : slots.get(adUnitId);
        List<Entry> slot = entries == null ? Collections.emptyList() : entries;
        AUCTIONS.execute(() -> {
            Bid winner = auction(activity, pid, container, width, height, format, slot);
            if (winner != null) {
                try {
                    winner.ad = winner.adapter.loadAdBlocking(activity);
                } catch (Exception e) {
                    winner = null;
                }
            }
            if (winner == null) {
                MAIN.post(() -> listener.onAdFailed(adUnitId, "无广告填充"));
                return;
            }
            loaded.put(pid, winner);
            String adId = winner.adapter.getAdId();
            MAIN.post(() -> listener.onAdLoaded(adId));
        });
    }

    /**
     * Asks each entry's network for a bid (on the main thread, as the SDKs expect) and waits for the
     * first answer of each, or until the longest entry timeout passes. The winner is the highest bid
     * not below its entry's minPrice; on a tie the earlier entry wins. Sigmob bidders are told the
     * winning price.
     */
    private static Bid auction(Activity activity, String pid, FrameLayout container, int width, int height,
                               AdFormat format, List<Entry> slot) {
        List<Bid> bids = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch answers = new CountDownLatch(slot.size());
        int timeout = 0;
        for (Entry entry : slot) {
            timeout = Math.max(timeout, entry.timeout > 0 ? entry.timeout : DEFAULT_TIMEOUT);
        }
        MAIN.post(() -> {
            for (int i = 0; i < slot.size(); i++) {
                Entry entry = slot.get(i);
                AdNetworkAdapter adapter = adapter(entry.networkName);
                if (adapter == null) {
                    answers.countDown();
                    continue;
                }
                adapter.configure(activity, entry.networkName, entry.slotId, format, entry.sortPrice, entry.isBid,
                        entry.minPrice, entry.extra, entry.hxType, entry.timeout);
                int order = i;
                adapter.fetchBid(pid, activity, width, height, new AdBiddingListener() {
                    private boolean answered;

                    @Override
                    public void onBiddingSuccess(String slotId, int price, int isBid, Map<String, Object> extra) {
                        if (!answered) {
                            answered = true;
                            bids.add(new Bid(adapter, price, order));
                            answers.countDown();
                        }
                    }

                    @Override
                    public void onBiddingFailed(String slotId, String error) {
                        if (!answered) {
                            answered = true;
                            answers.countDown();
                        }
                    }
                }, format == AdFormat.FLOW ? feedExtras() : null, container);
            }
        });
        try {
            answers.await(timeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Bid winner = null;
        synchronized (bids) {
            for (Bid bid : bids) {
                if (bid.price >= bid.adapter.getMinPrice() && (winner == null || bid.price > winner.price
                        || bid.price == winner.price && bid.order < winner.order)) {
                    winner = bid;
                }
            }
            for (Bid bid : bids) {
                if (winner != null && bid.adapter instanceof SigMobAdapter) {
                    ((SigMobAdapter) bid.adapter).windReward(winner.price);
                }
            }
        }
        return winner;
    }

    private static Map<String, Object> feedExtras() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("feedNumber", 1);
        return extras;
    }
}
