/*
 * Helpers shared by the ad formats: each of the six public report methods calls report with a
 * fixed event name, and goToNext acts on a click. report posts one JSON body per event to the
 * server's /event path without blocking and only logs the outcome.
 */
package com.garvevel.sdk.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bravalio.fwtj.android.service.DownloadService;
import com.garvevel.sdk.bean.AdBean;
import com.garvevel.sdk.bean.UpRequstDataBean;
import com.garvevel.sdk.http.DataManager;
import com.garvevel.sdk.listener.AdCommonListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reports an ad's events to the ad server (win = shown, imp = exposure, clk = click, and the
 * video's start, middle and complete), and leads a click on to the ad's target.
 */
public class AdCommon {
    /**
     * Passed as the timeout of every report call.
     */
    private static final int TIMEOUT = 10;
    // 下载类广告
    private static final int INTERACTION_DOWNLOAD = 2;

    public static void getWin(String tag, AdBean adBean) {
        report(tag, "win", adBean, null);
    }

    /**
     * Exposure and click send touch data; the other events send only event, ad id and seconds
     * watched.
     */
    public static void getImp(String tag, AdBean adBean, UpRequstDataBean upRequstDataBean) {
        report(tag, "imp", adBean, upRequstDataBean);
    }

    public static void getClk(String tag, AdBean adBean, UpRequstDataBean upRequstDataBean) {
        report(tag, "clk", adBean, upRequstDataBean);
    }

    public static void getAdStart(String tag, AdBean adBean) {
        report(tag, "start", adBean, null);
    }

    public static void getAdMiddle(String tag, AdBean adBean) {
        report(tag, "middle", adBean, null);
    }

    public static void getComplete(String tag, AdBean adBean) {
        report(tag, "complete", adBean, null);
    }

    private static void report(String tag, String event, AdBean adBean, UpRequstDataBean upRequstDataBean) {
        // Touch fields become top-level keys, and Gson leaves out null fields by default; the
        // three keys added next override any key of the same name. E.g. getWin for ad id "a1" with
        // videoSecond 0 posts {"event":"win","ad_id":"a1","video_second":0}.
        JsonObject body = upRequstDataBean == null ? new JsonObject() : new Gson().toJsonTree(upRequstDataBean).getAsJsonObject();
        body.addProperty("event", event);
        body.addProperty("ad_id", adBean.getId());
        body.addProperty("video_second", adBean.getVideoSecond());
        DataManager.post("/event", body.toString(), TIMEOUT, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed report is only logged and never retried.
                Log.e(tag, event + "上报失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(tag, event + "上报：" + response.code());
                // Closing releases the response and its connection; the body is not read.
                response.close();
            }
        });
    }

    /**
     * A download ad starts the app's DownloadService and then calls onNext, so the ad can show the
     * progress; any other ad opens its landing page.
     */
    public static void goToNext(Context context, AdBean adBean, AdCommonListener listener) {
        if (adBean.getInteraction_type() == INTERACTION_DOWNLOAD && !TextUtils.isEmpty(adBean.getDownload_url())) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("url", adBean.getDownload_url());
            intent.putExtra("fileName", adBean.getApp_pkg() + ".apk");
            intent.putExtra("packageName", adBean.getApp_pkg());
            context.startService(intent);
            if (listener != null) {
                // onNext runs right after the service is started, not when the download ends; a
                // null listener is skipped.
                listener.onNext();
            }
        } else if (!TextUtils.isEmpty(adBean.getLanding_url())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adBean.getLanding_url()));
            // Required because the context may not be an Activity, and such a context can only
            // start an activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("AdCommon", "无法打开落地页：" + adBean.getLanding_url());
            }
        }
    }
}
