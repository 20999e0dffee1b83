/*
 * Runs the splash screen: on first launch it shows a privacy dialog that can't be cancelled, and
 * once consent is stored it chains two HTTP requests, ad SDK setup and a splash ad before handing
 * off to the login or main screen. The stored "privacy_agreed" flag decides in onCreate whether
 * the dialog appears at all. The request callbacks write mediaId, token and the ad config list
 * into CommonData, and most failures route to err(), which plays the default splash view instead.
 * Both the ad's close event and the default view's completion lead to goToFinish(), which starts
 * the next activity and finishes this one. Declining the dialog finishes without starting
 * anything.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.utils.CommonUtil;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.ads.AdFunction;
import com.bravalio.fwtj.android.bean.AdConfigBean;
import com.bravalio.fwtj.android.bean.AdConfigInitBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.listener.CommonListener;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;
import com.bravalio.fwtj.android.view.SplashDefaultAdView;

/**
 * 闪屏页面
 */
public class LaunchActivity extends BaseActivity {

    /**
     * Container the splash ad is loaded into and shown in; the same view is passed to both
     * AdFunction.loadSplashAd and AdFunction.showAd.
     */
    private FrameLayout fl_ad;

    /**
     * Made visible only by err(); its completion listener then continues to goToFinish().
     */
    private SplashDefaultAdView default_ad_view;// 闪屏替代图

    /**
     * Screen size in pixels, read once in onCreate; width sizes the privacy dialog and both values
     * are passed to the splash ad load.
     */
    private int width;
    private int height;
    // 隐私协议弹窗
    private androidx.appcompat.app.AlertDialog mPrivacyDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        fl_ad = findViewById(R.id.fl_ad);
        default_ad_view = findViewById(R.id.default_ad_view);
        // Metrics are read before either branch below, because the dialog width and the splash ad
        // size both depend on them.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height =  metric.heightPixels;
        // 判断是否同意过隐私协议
        if (SpUtils.getBoolean("privacy_agreed", false)) {
            // 已同意：直接进入应用
            goLoginAndFinish();
        } else {
            // 未同意：展示隐私协议弹窗
            showPrivacyDialog();
        }
    }

    /**
     * 展示隐私协议弹窗
     */
    private void showPrivacyDialog() {
        // Prevents stacking a second dialog if this is called while one is already visible.
        if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_protocol, null, false);
        TextView tvContent = dialogView.findViewById(R.id.tv_protocol_content);
        TextView btnAgree = dialogView.findViewById(R.id.btn_agree);
        TextView tvDisagree = dialogView.findViewById(R.id.tv_disagree);

        setProtocolContent(tvContent);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Not cancellable, so the back key and outside touches can't close it; the user must pick
        // agree or disagree.
        builder.setCancelable(false);
        mPrivacyDialog = builder.create();

        Window window = null;
        if (mPrivacyDialog.getWindow() != null) {
            window = mPrivacyDialog.getWindow();
        }
        mPrivacyDialog.show();

        // 固定宽度，内容自适应高度
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Fixed width with a 200-pixel margin, applied after show(); for example, a
            // 1080-pixel-wide screen gives an 880-pixel dialog whose height wraps its content.
            params.width = width - 200;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.bg_fff_24);
        }

        // 同意按钮点击事件
        btnAgree.setOnClickListener(v -> {
            // Dismissing first detaches the dismiss listener and clears the field in one place, so
            // the dialog is gone before the next screen is requested.
            dismissPrivacyDialog();
            // 保存同意状态，下次不再弹窗
            SpUtils.commitBoolean("privacy_agreed", true);
            // Analytics init and the OAID lookup run only in this consent branch; the
            // already-agreed branch in onCreate calls neither of them in this class.
            UMConfigure.init(this, CommonData.UM_ID, "android", UMConfigure.DEVICE_TYPE_PHONE, "");
            getOaid(this);
            //重点逻辑，在用户点击同意按钮后，再进行友盟初始化
            goLoginAndFinish();
        });

        // 不同意按钮点击事件
        tvDisagree.setOnClickListener(v -> {
            // Nothing is stored on decline, so the dialog appears again on the next launch.
            dismissPrivacyDialog();
            // 不同意：点击直接退出应用
            finish();
        });

        // Clears the field when the dialog closes by some other route, letting the guard at the
        // top build a new dialog later.
        mPrivacyDialog.setOnDismissListener(dialog -> mPrivacyDialog = null);
    }

    /**
     * 设置隐私协议内容，支持点击
     */
    private void setProtocolContent(TextView tvContent) {
        // Indexes are searched in str but applied to builder, which holds the same text, so the
        // positions line up.
        String str = getString(R.string.protocol_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int color = getResources().getColor(R.color.color_fece00);
        applyLinkSpan(builder, str, "《隐私策略》", color, DataManager.privacyUrl);
        applyLinkSpan(builder, str, "《用户协议》", color, DataManager.agreementUrl);
        applyLinkSpan(builder, str, "《免责声明》", color, DataManager.disclaimertUrl);
        tvContent.setText(builder);
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick; the transparent
        // highlight hides the press background on the linked text.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 应用点击样式
     */
    private void applyLinkSpan(SpannableStringBuilder builder, String text, String target, int color, final String url) {
        // Only the first occurrence of target is linked, and a missing target leaves the text
        // unstyled. Example: if 《隐私策略》 starts at index 10, the span covers 10 to 16, six
        // characters.
        int start = text.indexOf(target);
        if (start == -1) return;
        int end = start + target.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // url为空时不跳转
                if (url == null || "".equals(url)) {
                    return;
                }
                openWebUrl(url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false); // 不设置下划线
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span with the same colour over the same range; both use exclusive-exclusive
        // bounds, so text inserted at either edge does not take them on.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 打开网页
     */
    private void openWebUrl(String url) {
        // The address travels to WebviewActivity as the "url" extra.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 关闭隐私弹窗
     */
    private void dismissPrivacyDialog() {
        // Removing the dismiss listener before dismiss() keeps the listener lambda from also
        // running. The method does nothing when no dialog exists, so onDestroy can call it without
        // checking.
        if (mPrivacyDialog != null) {
            mPrivacyDialog.setOnDismissListener(null);
            if (mPrivacyDialog.isShowing()) {
                mPrivacyDialog.dismiss();
            }
            mPrivacyDialog = null;
        }
    }

    /**
     * This is a two-step chain: init config sets mediaId and token, then the ad config supplies
     * the splash slot. A failed first request, a non-200 code, or null data falls back to the
     * default splash view.
     */
    private void goLoginAndFinish() {
        // Each callback body is posted through runOnUiThread before it toasts or touches views.
        HttpUtils.get(DataManager.url + DataManager.getNewAdConfigInit, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 用Gson解析整个响应
                            Gson gson = new Gson();
                            // A null bean, as Gson returns for an empty body, throws on getCode
                            // and lands in the catch, which toasts and calls err().
                            AdConfigInitBean bean = gson.fromJson(response, AdConfigInitBean.class);
                            // Codes other than 200 fall back to the default splash view.
                            if (bean.getCode() == 200) {
                                if (bean.getData() != null) {
                                    CommonData.mediaId = bean.getData().getAppId();
                                    CommonData.token = bean.getData().getToken();
                                    // The second request is only issued from inside this branch,
                                    // so it never starts before mediaId and token are written.
                                    HttpUtils.get(DataManager.url + DataManager.getNewAdConfig, null, new HttpUtils.HttpCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // 用Gson解析整个响应
                                                        Gson gson = new Gson();
                                                        AdConfigBean bean = gson.fromJson(response, AdConfigBean.class);
                                                        if (bean.getCode() == 200) {
                                                            if (bean.getData() != null && bean.getData().size() > 0) {
                                                                // The whole list is stored globally even when it has
                                                                // no splash entry.
                                                                CommonData.adConfigList = bean.getData();

                                                                // Stays empty if no entry has configKey "splash_ad";
                                                                // the first matching entry wins.
                                                                String requstAdUnitId = "";
                                                                for (int i = 0; i < CommonData.adConfigList.size(); i++) {
                                                                    if ("splash_ad".equals(CommonData.adConfigList.get(i).getConfigKey())) {
                                                                        requstAdUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                                                                        break;
                                                                    }
                                                                }
                                                                // An empty slot id still goes on to splashAdRes
                                                                // rather than to err().
                                                                splashAdRes(requstAdUnitId);
                                                            } else {
                                                                err();
                                                            }

                                                        } else {
                                                            err();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        err();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.toast(LaunchActivity.this, error);
                                                    // Unlike the other failures here, a failed ad-config
                                                    // request still attempts the splash ad, with an
                                                    // empty slot id.
                                                    splashAdRes("");
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    ToastUtil.toast(LaunchActivity.this, "获取广告初始化参数失败");
                                    err();
                                }
                            } else {
                                err();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toast(LaunchActivity.this, "获取广告初始化参数失败" + e);
                            err();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(LaunchActivity.this, error);
                        err();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时关闭弹窗，防止窗口泄漏
        dismissPrivacyDialog();
        super.onDestroy();
    }

    /**
     * Skips SDK init when CommonData.isAdInit is already set. Otherwise it initialises first and
     * loads the splash on success; a failure resets the flag, so a later call tries init again,
     * and then shows the default view.
     */
    public void splashAdRes(String requstAdUnitId) {
        if (CommonData.isAdInit) {
            splashAd(requstAdUnitId);
        } else {
            AdFunction.initSDk(LaunchActivity.this.getApplication(), this, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit = true;
                    Log.e("ads", "广告初始化成功");
                    splashAd(requstAdUnitId);
                }

                @Override
                public void onFail(String error) {
                    CommonData.isAdInit = false;
                    Log.e("ads", "广告初始化失败" + error);
                    err();
                }
            });
        }
    }

    public void splashAd(String requstAdUnitId) {
        // One pid is generated per splash attempt and passed to both the load and the show call.
        final String pid = CommonUtil.generatePid();
        AdFunction.loadSplashAd(this, pid, fl_ad, width, height, requstAdUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(String adId) {
                Log.e("ads", "广告加载成功：" + adId);
                // Showing starts from the load callback with the adId it returned. Only onAdClosed
                // moves on to the next screen, and a show failure falls back to err(); skip, play
                // and exposure events only log.
                AdFunction.showAd(LaunchActivity.this, pid, fl_ad, adId, new AdShowListener() {
                    @Override
                    public void onRewardAdPlayStart(String adId) {
                        Log.e("ads", "广告开始播放" + adId);
                    }

                    @Override
                    public void onRewardAdPlayEnd(String adId) {
                        Log.e("ads", "广告播放完成" + adId);
                    }

                    @Override
                    public void onRewardAdRewarded(String adId) {
                        Log.e("ads", "广告获取奖励" + adId);
                    }

                    @Override
                    public void onAdShown(String adId) {
                        Log.e("ads", "广告曝光" + adId);
                    }

                    @Override
                    public void onAdClicked(String adId) {
                        Log.e("ads", "广告点击" + adId);
                    }

                    @Override
                    public void onAdClosed(String adId) {
                        Log.e("ads", "广告关闭" + adId);
                        goToFinish();
                    }

                    @Override
                    public void onAdShowFailed(String adId, String error) {
                        Log.e("ads", "广告曝光失败" + adId + error);
                        err();
                    }

                    @Override
                    public void onSkippedAd(String pid) {
                        Log.e("ads", "广告跳过" + pid);
                    }

                    @Override
                    public void onAdExposure(String pid) {
                        Log.e("ads", "广告曝光" + pid);
                    }
                });
            }

            @Override
            public void onAdFailed(String adId, String error) {
                Log.e("ads", "广告加载失败：" + adId + error);
                err();
            }
        });
    }

    /**
     * Resolves user info through CommonData.getUserInfo. Success and failure both go to getMain(),
     * which checks the stored token, while onLogin opens LoginActivity directly.
     */
    public void goToFinish() {
        CommonData.getUserInfo(this, new CommonListener() {
            @Override
            public void onSuccess() {
                getMain();
            }

            @Override
            public void onLogin() {
                Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                // 重点：清除目标页之上的旧实例，复用栈顶实例
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();

                // 关闭过渡动画，无闪烁
                overridePendingTransition(0, 0);
            }

            @Override
            public void onFailure(String error) {
                getMain();
            }
        });
    }

    public void getMain() {
        Intent intent;
        // An empty or absent stored token sends the user to login; any other value opens the main
        // screen.
        if ("".equals(SpUtils.getString("token",""))){
            intent = new Intent(LaunchActivity.this, LoginActivity.class);
        }else {
            intent = new Intent(LaunchActivity.this, MainActivity.class);
        }

        // 重点：清除目标页之上的旧实例，复用栈顶实例
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();

        // 关闭过渡动画，无闪烁
        overridePendingTransition(0, 0);
    }

    /**
     * Posts to the UI thread itself, so it can be called from SDK or network callbacks. The
     * default view replaces the ad and continues to goToFinish() when it completes.
     */
    public void err() {
        runOnUiThread(() -> {
            default_ad_view.setVisibility(View.VISIBLE);
            default_ad_view.start();
            default_ad_view.setOnCompleteListener(new SplashDefaultAdView.OnCompleteListener() {
                @Override
                public void onComplete() {
                    goToFinish();
                }
            });
        });
    }

    /**
     * Static and fire-and-forget: the OAID is written to DataManager.oaidM whenever the callback
     * arrives. Errors from the call or from the callback are only logged.
     */
    public static void getOaid(Context context) {
        try {
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    DataManager.oaidM = oaid;
                    Log.d("OAID", "获取成功: " + oaid);
                }

                @Override
                public void onOAIDGetError(Exception e) {
                    // 获取失败
                    Log.e("OAID", "获取失败", e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
