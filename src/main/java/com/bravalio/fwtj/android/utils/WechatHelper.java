/*
 * Drives WeChat sign-in through the open SDK. A lazily created singleton holds one registered
 * IWXAPI, sendAuth starts an authorization request tagged with a random state, and handleIntent
 * feeds the result back through handleWxResponse. A response whose state matches the pending one
 * has its code stored in SpUtils, and exchangeToken can later trade a code for an openid over HTTP
 * on a background thread. Each outcome is posted to the main thread and delivered to whichever
 * Callback is set when it runs. Call init before sendAuth or handleIntent, and initialize SpUtils
 * before any result is stored.
 */
package com.bravalio.fwtj.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 微信登录助手
 * 使用流程：
 * 1. 在 Application 或 LoginActivity.onCreate() 中调用 WechatHelper.getInstance().init(context);
 * 2. 设置回调：helper.setCallback(this);
 * 3. 点击登录：helper.sendAuth();
 * 4. 在 WXEntryActivity 中调用：helper.handleIntent(getIntent());
 */
public class WechatHelper {

    private static final String SCOPE_USER_INFO = "snsapi_userinfo";
    private static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile WechatHelper sInstance;

    private IWXAPI mWxApi;
    private Callback mCallback;
    /**
     * Holds the state of the outstanding auth request; sendAuth writes it, and handleWxResponse
     * reads and clears it, possibly on another thread.
     */
    private volatile String mAuthState;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker runs token exchanges one at a time in the order they were requested.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final OkHttpClient mOkHttp = new OkHttpClient.Builder().build();

    private WechatHelper() {
    }

    public static WechatHelper getInstance() {
        if (sInstance == null) {
            synchronized (WechatHelper.class) {
                if (sInstance == null) {
                    sInstance = new WechatHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化：建议在 Application 或 LoginActivity 中调用
     */
    public synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context 不能为 null");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A second init is ignored, including its context, so the first caller's context backs the
        // API from then on.
        if (mWxApi != null) {
            return; // 已初始化
        }
        mWxApi = WXAPIFactory.createWXAPI(appContext, CommonData.wxAppid, true);
        mWxApi.registerApp(CommonData.wxAppid);
    }

    /**
     * 获取 IWXAPI 实例（需先调用 init）
     */
    public IWXAPI getApi() {
        // Null until init has run.
        return mWxApi;
    }

    /**
     * 检查是否已初始化
     */
    private void ensureInitialized() {
        if (mWxApi == null) {
            throw new IllegalStateException("WechatHelper 尚未初始化！请先调用 WechatHelper.init(Context)。 " +
                    "建议在 Application.onCreate 或 LoginActivity.onCreate 中调用。");
        }
    }

    /**
     * 触发微信授权
     */
    public boolean sendAuth() {
        ensureInitialized();
        // When the app is missing it returns false without sending and leaves the pending state
        // untouched; otherwise it returns the result of sendReq.
        if (!mWxApi.isWXAppInstalled()) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        // A random UUID with its four hyphens removed gives a 32-character hex state, e.g.
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
        String state = UUID.randomUUID().toString().replace("-", "");
        // Each call overwrites the pending state, so only the response to the latest request
        // passes the check.
        mAuthState = state;
        req.state = state;
        return mWxApi.sendReq(req);
    }

    /**
     * 设置登录回调
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * 在 WXEntryActivity 中调用
     */
    public boolean handleIntent(Intent intent) {
        ensureInitialized();
        if (intent == null) return false;

        // onReq is ignored; only responses reach handleWxResponse.
        return mWxApi.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                handleWxResponse(resp);
            }
        });
    }

    private void handleWxResponse(BaseResp resp) {
        if (resp.getType() == 1) { // 1 = SendAuth 授权命令类型
            if (!(resp instanceof SendAuth.Resp)) return;

            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String expectedState = mAuthState;
            // A missing pending state (no request sent, or one already consumed) or a mismatch
            // fails without clearing the pending state.
            if (expectedState == null || !expectedState.equals(authResp.state)) {
                dispatchFailed("微信授权 state 校验失败");
                return;
            }
            // Cleared only after a match, so a second delivery of the same response then fails the
            // check.
            mAuthState = null;
            switch (authResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    String code = authResp.code;
                    if (code == null || code.isEmpty()) {
                        dispatchFailed("微信返回 code 为空");
                        return;
                    }
                    // 保存授权 code，供后续换取 token
                    SpUtils.commitString(SpUtils.KEY_WX_CODE, code);
                    // The code is committed synchronously before onLoginSuccess is posted, so the
                    // callback can read it from KEY_WX_CODE.
                    dispatchSuccess();

                    break;
                }
                // Cancel and denial both map to onUserCancel. Any other error goes to
                // onLoginFailed with errStr, or with the numeric code when errStr is null.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    dispatchCancel();
                    break;
                default:
                    dispatchFailed("微信授权失败：" + (authResp.errStr != null ? authResp.errStr : "errCode=" + authResp.errCode));
                    break;
            }
        }
    }

    /**
     * 在客户端用 code 换取 access_token / openid。
     * ⚠️ 此处使用了客户端保存的 AppSecret，可被逆向提取。
     */
    public void exchangeToken(String code) {
        // Bad input is reported through the callback rather than thrown.
        if (code == null || code.isEmpty()) {
            dispatchFailed("code 不能为空");
            return;
        }
        // The blocking HTTP call runs on the executor, so the caller's thread never waits for the
        // network.
        mExecutor.execute(() -> exchangeTokenInternal(code));
    }

    private void exchangeTokenInternal(String code) {
        try {
            String url = URL_ACCESS_TOKEN +
                    "?appid=" + CommonData.wxAppid +
                    "&secret=" + CommonData.wxAppSecret +
                    "&code=" + code +
                    "&grant_type=authorization_code";

            Request request = new Request.Builder().url(url).get().build();
            // try-with-resources closes the response and its body on every path, including the
            // early returns.
            try (Response response = mOkHttp.newCall(request).execute()) {
                // A non-2xx status or a missing body is reported as failure without reading
                // anything.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    dispatchFailed("换取 token HTTP 请求失败");
                    return;
                }
                String body = response.body().string();
                JSONObject json = new JSONObject(body);

                // The endpoint reports errors inside a successful HTTP response through an errcode
                // field. Its presence alone means failure, and optInt falls back to -1 if the
                // field is not numeric.
                if (json.has("errcode")) {
                    int errcode = json.optInt("errcode", -1);
                    String errmsg = json.optString("errmsg", "unknown");
                    dispatchFailed("换取 token 失败：errcode=" + errcode + " errmsg=" + errmsg);
                    return;
                }

                // optString with a null fallback yields null for a missing key, which the check
                // below turns into a failure.
                String accessToken = json.optString("access_token", null);
                String openId = json.optString("openid", null);
                json.optString("unionid", null);

                if (accessToken == null || openId == null) {
                    dispatchFailed("换取 token 返回不完整：缺少 access_token/openid");
                    return;
                }

                // Only the openid is persisted; the access token is not stored anywhere.
                SpUtils.commitString(SpUtils.KEY_WX_OPENID, openId);

                // Posts the same onLoginSuccess as a successful auth response, so a callback that
                // drives both steps receives it twice.
                dispatchSuccess();
            }
        } catch (IOException e) {
            dispatchFailed("换取 token 网络异常：" + e.getMessage());
        } catch (Exception e) {
            // Catches JSONException and any other runtime failure; all of them are reported under
            // the parse-error message.
            dispatchFailed("换取 token JSON 解析异常：" + e.getMessage());
        }
    }

    private void dispatchSuccess() {
        mMainHandler.post(() -> {
            // The callback is read when the task runs, not when it is posted, so one replaced or
            // cleared in between decides who is notified.
            Callback callback = mCallback;
            if (callback != null) callback.onLoginSuccess();
        });
    }

    private void dispatchCancel() {
        mMainHandler.post(() -> {
            Callback callback = mCallback;
            if (callback != null) callback.onUserCancel();
        });
    }

    private void dispatchFailed(String msg) {
        mMainHandler.post(() -> {
            Callback callback = mCallback;
            if (callback != null) callback.onLoginFailed(msg);
        });
    }

    /**
     * 登录结果回调
     */
    public interface Callback {
        void onLoginSuccess();

        void onLoginFailed(String msg);

        void onUserCancel();
    }
}
