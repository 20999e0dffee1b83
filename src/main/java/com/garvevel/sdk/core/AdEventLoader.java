/*
 * Subclasses give the two outcome hooks and build the result for their ad format. loadAd takes the
 * app's identity from the global config and the request fields from the slot, puts them in one
 * JSON body and posts it to /ad. Each outcome goes to onLoaded or onLoadFail. Local failures (no
 * config, network error, bad data) use code -1. A non-2xx reply uses its HTTP status, and any
 * other rejection uses the server's own code.
 */
package com.garvevel.sdk.core;

import android.content.Context;

import com.garvevel.sdk.bean.AdError;
import com.garvevel.sdk.bean.AdResponseBean;
import com.garvevel.sdk.bean.AdSlot;
import com.garvevel.sdk.bean.MSAdConfig;
import com.garvevel.sdk.http.DataManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the ad server for the slot's ads and hands the answer to the format's loader: onLoaded with
 * at least one ad, else onLoadFail. Both run on the HTTP thread.
 */
public abstract class AdEventLoader {
    // 默认请求超时（秒）
    private static final int TIMEOUT = 5;

    protected final Context context;
    protected final AdSlot adSlot;
    private final int timeout;

    protected AdEventLoader(Context context, AdSlot adSlot, int timeout) {
        this.context = context;
        this.adSlot = adSlot;
        // Zero or a negative timeout falls back to TIMEOUT, so loaders that pass 0 wait 5 seconds.
        this.timeout = timeout > 0 ? timeout : TIMEOUT;
    }

    protected abstract void onLoaded(AdResponseBean adResponseBean);

    protected abstract void onLoadFail(AdError adError);

    public void loadAd() {
        MSAdConfig config = AdSdk.getConfig();
        if (config == null) {
            // Without init, this fails at once on the caller's thread, not on the HTTP thread.
            onLoadFail(new AdError(-1, "SDK未初始化"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("app_id", config.getAppId());
        body.addProperty("app_key", config.getAppKey());
        body.addProperty("pkg", config.getPackageName());
        body.addProperty("app_code", config.getAppCode());
        body.addProperty("app_name", config.getAppName());
        body.addProperty("oaid", DataManager.oaidM);
        body.addProperty("rid", adSlot.getRid());
        body.addProperty("slot_id", adSlot.getSlotId());
        body.addProperty("scene", adSlot.getScene());
        body.addProperty("width", adSlot.getWidth());
        body.addProperty("height", adSlot.getHeight());
        // The reply is handled on OkHttp's thread, so the subclass hooks run there and not on the
        // main thread.
        DataManager.post("/ad", body.toString(), timeout, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFail(new AdError(-1, "网络错误：" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                AdResponseBean bean;
                // try-with-resources closes the body on every path, including the early return for
                // a non-2xx status.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        onLoadFail(new AdError(response.code(), "HTTP " + response.code()));
                        return;
                    }
                    // An empty body parses to null and reaches the null branch below. Malformed
                    // JSON throws and is reported as a parse failure with code -1.
                    bean = new Gson().fromJson(responseBody.string(), AdResponseBean.class);
                } catch (Exception e) {
                    onLoadFail(new AdError(-1, "数据解析失败：" + e.getMessage()));
                    return;
                }
                // Success needs code 0 and a non-empty ads list. For example, code 0 with an empty
                // list still fails, carrying code 0 and the server's msg.
                if (bean != null && bean.getCode() == 0 && bean.getAds() != null && bean.getAds().size() > 0) {
                    onLoaded(bean);
                } else {
                    onLoadFail(bean == null ? new AdError(-1, "无数据") : new AdError(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
