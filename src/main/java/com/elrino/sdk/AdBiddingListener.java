package com.elrino.sdk;

import java.util.Map;

/** Answer of one network to a bid request: its price, or why it has no ad. */
public interface AdBiddingListener {
    void onBiddingSuccess(String slotId, int price, int isBid, Map<String, Object> extra);

    void onBiddingFailed(String slotId, String error);
}
