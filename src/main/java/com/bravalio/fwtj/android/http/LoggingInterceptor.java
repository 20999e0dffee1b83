/*
 * Times each request's trip through the rest of the OkHttp chain and logs the elapsed
 * milliseconds, URL and status code at error level under the tag "http".
 */
package com.bravalio.fwtj.android.http;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志拦截器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Only chain.proceed is timed, and the response body is not read here, so body download
        // time is excluded. If proceed throws, nothing is logged and the exception propagates.
        long startTime = System.nanoTime();
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();

        //打印请求日志
        Log.e("http", "请求日志：" + String.format("耗时: %dms, URL: %s, 状态码: %d",
                TimeUnit.NANOSECONDS.toMillis(endTime - startTime),
                request.url(),
                response.code()));

        return response;
    }
}
