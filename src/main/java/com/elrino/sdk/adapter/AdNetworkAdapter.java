package com.elrino.sdk.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.utils.AdMyBean;

import java.util.Map;

/**
 * One ad network serving one slot entry: configure, then fetchBid (starts the network once, loads,
 * answers the bidding listener), then loadAdBlocking for the loaded ad, then showAd.
 */
public interface AdNetworkAdapter {

    String getNetworkName();

    String getAdId();

    void configure(Context context, String adNetworkId, String slotId, AdFormat adFormat, int sortPrice, int isBid,
                   int minPrice, int extra, int hxType, int adUnitReqTimeout);

    int getSortPrice();

    int getHxType();

    int getMinPrice();

    AdFormat getAdFormat();

    AdMyBean getAdMyBean();

    void initSDK(Context context, InitListener listener);

    void fetchBid(String pid, Context context, int w, int h, AdBiddingListener biddingListener, Map<String, Object> map,
                  FrameLayout frameLayout);

    Object loadAdBlocking(Context context) throws Exception;

    void showAd(String pid, Context context, FrameLayout frameLayout, Object ad, AdShowListener listener, String slotId);
}
