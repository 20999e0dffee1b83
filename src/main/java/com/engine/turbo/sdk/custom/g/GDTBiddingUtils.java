package com.engine.turbo.sdk.custom.g;

import android.content.Context;

import com.engine.turbo.sdk.DeviceUtils;
import com.engine.turbo.sdk.RequestUtils;

import org.json.JSONObject;

/**
 * Server-side bidding for a GDT unit: the TurboAd server answers with the winning bid's token,
 * which the ad is then loaded with, and its price. The request blocks, so it runs on the SDK's
 * pool; the answer comes on the same thread.
 */
public class GDTBiddingUtils {
    private final Context context;
    private final String appId;

    public GDTBiddingUtils(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public interface BiddingCallback {
        void onSuccess(BiddingResponse response);

        void onError(String errorMsg);
    }

    public static class BiddingResponse {
        private final String token;
        private final int price;

        BiddingResponse(String token, int price) {
            this.token = token;
            this.price = price;
        }

        public String getToken() {
            return token;
        }

        public int getPrice() {
            return price;
        }
    }

    public void requestBidding(String unitId, BiddingCallback callback) {
        BiddingResponse response;
        try {
            JSONObject body = new JSONObject().put("appId", appId).put("unitId", unitId)
                    .put("packageName", context.getPackageName());
            JSONObject reply = new JSONObject(RequestUtils.postJson(DeviceUtils.host + "/bidding", body.toString()));
            response = new BiddingResponse(reply.getString("token"), reply.getInt("price"));
        } catch (Exception e) {
            callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        callback.onSuccess(response);
    }
}
