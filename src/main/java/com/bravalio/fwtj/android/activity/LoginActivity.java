/*
 * Runs the login screen, which offers WeChat authorization, carrier one-tap login through
 * QuickLogin, and a separate SMS login screen. On start it binds the views, asks the server
 * whether SMS login is enabled and prefetches the device's phone number; both calls are
 * asynchronous and set flags that later decide where one-tap login falls back to. Each login
 * button records its choice in loginType and then checks the agreement box; if the box is
 * unticked, the agreement dialog appears and its confirm button resumes the recorded choice. Both
 * the WeChat and one-tap paths end in a POST whose successful reply stores the access token in
 * DataManager and SpUtils, then opens MainActivity and finishes this screen.
 */
package com.bravalio.fwtj.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.LoginRequstBean;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.AsyncHttpHelper;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;
import com.bravalio.fwtj.android.utils.WechatHelper;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private TextView tv_contact_service;
    private TextView tv_protocol_url;
    private CheckBox cb_checked;
    private LoadingDialog loadingDialog;
    private TextView tv_number;
    private RelativeLayout rl_one_login;
    private RelativeLayout rl_msm_login;
    private RelativeLayout rl_login;
    /**
     * Becomes true only when the number prefetch succeeds. It stays false if the prefetch fails or
     * has not answered yet, and in that case oneLogin() skips the one-tap page.
     */
    private boolean prefetchResult = false;
    private QuickLogin quickLogin;
    /**
     * Set when the server turns SMS login off. The one-tap fallbacks read it so they show a toast
     * instead of opening an SMS screen whose entry row is hidden.
     */
    private boolean smsLoginHidden = false;
    /**
     * Holds 1 for WeChat, 2 for one-tap and 3 for SMS. Each button sets it before the agreement
     * check so the dialog's confirm button can resume the same path; 0 (no button pressed yet)
     * falls through to WeChat there.
     */
    private int loginType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // WechatHelper is initialized here, before bindEvents() registers this screen's callback
        // on the same singleton.
        WechatHelper.getInstance().init(getApplicationContext());

        tv_contact_service = findViewById(R.id.tv_contact_service);
        tv_protocol_url = findViewById(R.id.tv_protocol_url);
        cb_checked = findViewById(R.id.cb_checked);
        tv_number = findViewById(R.id.tv_number);
        rl_one_login = findViewById(R.id.rl_one_login);
        rl_msm_login = findViewById(R.id.rl_msm_login);
        rl_login = findViewById(R.id.rl_login);

        setProtocolContent(tv_protocol_url);

        // Binding comes before the two async requests so the rows are already wired when their
        // results arrive.
        bindEvents();
        requestSmsLoginSwitch();
        getPhoneNumber();
    }

    /**
     * Queries the server switch for SMS login. A failed request is ignored, so the SMS row stays
     * visible by default.
     */
    private void requestSmsLoginSwitch() {
        HttpUtils.get(DataManager.url + DataManager.phoneLoginSwitch, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the user has left the screen, so it is dropped if the
                // activity is finishing or destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                try {
                    JSONObject object = new JSONObject(response);
                    // The raw "data" value is stored before the code is checked, so
                    // CommonData.msmLogin is updated even for a non-200 reply.
                    CommonData.msmLogin = object.optString("data");
                    if (object.optInt("code") == 200) {
                        // Only code 200 together with data "0" hides the row; any other value,
                        // such as "1" or a missing field, leaves it shown.
                        if ("0".equals(object.optString("data"))) {
                            //隐藏短信登录
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The activity is checked again because it may finish between
                                    // posting this runnable and running it.
                                    if (isFinishing() || isDestroyed() || rl_msm_login == null) {
                                        return;
                                    }
                                    rl_msm_login.setVisibility(View.GONE);
                                    smsLoginHidden = true;
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    // A malformed reply is only logged, which leaves SMS login visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void bindEvents() {
        tv_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("url", DataManager.kfUrl);
                startActivity(intent);
            }
        });

        rl_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = 1;
                if (cb_checked.isChecked()) {
                    doWechatLogin();
                } else {
                    showArgeeDialog();
                }
            }
        });
        // Receives the result of the authorization request sent by doWechatLogin(). Each branch
        // first closes that method's loading dialog.
        WechatHelper.getInstance().setCallback(new WechatHelper.Callback() {
            @Override
            public void onLoginSuccess() {
                if (loadingDialog != null) loadingDialog.dismiss();
                try {
                    // login() reads the authorization code from SpUtils under "wx_code", so that
                    // value must already be stored when this callback fires.
                    login();
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.toast(LoginActivity.this, e+"");
                }
            }

            @Override
            public void onUserCancel() {
                if (loadingDialog != null) loadingDialog.dismiss();
                Toast.makeText(LoginActivity.this, "已取消授权", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoginFailed(String msg) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // A null or empty failure message is replaced by a generic "登录失败" text.
                Toast.makeText(LoginActivity.this, msg == null || msg.isEmpty() ? "登录失败" : msg, Toast.LENGTH_SHORT).show();
            }
        });

        rl_one_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = 2;
                if (cb_checked.isChecked()) {
                    oneLogin();
                } else {
                    showArgeeDialog();
                }
            }
        });

        // The SMS row only opens SmsLoginActivity; this screen stays on the back stack.
        rl_msm_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = 3;
                if (cb_checked.isChecked()) {
                    Intent intent = new Intent(LoginActivity.this, SmsLoginActivity.class);
                    startActivity(intent);
                } else {
                    showArgeeDialog();
                }
            }
        });
    }

    /**
     * Shows a cancelable loading dialog and sends the WeChat authorization request. When
     * sendAuth() reports that nothing was sent, the dialog is closed here; otherwise it stays open
     * until one of the callbacks above closes it.
     */
    private void doWechatLogin() {
        loadingDialog = new LoadingDialog.Builder(LoginActivity.this).setMessage("加载中...").setCancelable(true).setCancelOutside(false).create();
        loadingDialog.show();
        boolean sent = WechatHelper.getInstance().sendAuth();
        if (!sent) {
            // 授权请求未发出
            runOnUiThread(() -> {
                loadingDialog.dismiss();
                Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Reads DataManager.userInfoBean, so callers must set it first. finish() removes the login
     * screen from the back stack, and the zero transition arguments turn off the switch animation.
     */
    private void goMainAndFinish() {
        // 跳到主页面
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("is_new_user", DataManager.userInfoBean.isNewUser());
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Clears the callback so the singleton does not keep a reference to, or call into, a
        // destroyed activity.
        WechatHelper.getInstance().setCallback(null);
        super.onDestroy();
    }

    /**
     * Sends the stored WeChat code to the login endpoint. On success the reply is handled like the
     * one-tap reply: the token is saved in memory and in SpUtils, then the main screen opens.
     */
    public void login() {

        loadingDialog = new LoadingDialog.Builder(LoginActivity.this).setMessage("加载中...").setCancelable(true).setCancelOutside(false).create();
        loadingDialog.show();

        LoginRequstBean loginRequstBean = new LoginRequstBean();
        loginRequstBean.setCode(SpUtils.getString("wx_code", ""));

        String body = new Gson().toJson(loginRequstBean);

        AsyncHttpHelper.postAsync(DataManager.url + DataManager.login, body, new AsyncHttpHelper.AsyncCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply is handled on the UI thread. The loading dialog is dismissed first,
                // whatever the outcome.
                runOnUiThread(() -> {
                    if (loadingDialog != null) loadingDialog.dismiss();

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 200) {
                            // Gson returns null for an empty string. A reply such as
                            // {"code":200,"data":""} therefore takes the else branch and shows
                            // "登录失败" instead of navigating.
                            UserInfoBean userInfoBean = new Gson().fromJson(object.optString("data"), UserInfoBean.class);
                            if (userInfoBean != null) {
                                DataManager.token = userInfoBean.getAccessToken();
                                DataManager.userInfoBean = userInfoBean;
                                SpUtils.putString("token", userInfoBean.getAccessToken());
                                goMainAndFinish();
                            } else {
                                ToastUtil.toast(LoginActivity.this, "登录失败");
                            }
                        } else {
                            // Any code other than 200 shows the server's "message" field, which is
                            // an empty string when the field is absent.
                            ToastUtil.toast(LoginActivity.this, object.optString("message"));
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a Gson mapping error is shown to the user as the
                        // exception text.
                        ToastUtil.toast(LoginActivity.this, e.toString());
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    ToastUtil.toast(LoginActivity.this, error);
                });
            }
        });

    }

    /**
     * Exchanges the two tokens returned by the QuickLogin page for a user session. The code and
     * invite code are sent as empty strings, and the reply is handled exactly as in login().
     */
    public void oneLogin(String ydToken, String accessToken) {

        loadingDialog = new LoadingDialog.Builder(LoginActivity.this).setMessage("加载中...").setCancelable(true).setCancelOutside(false).create();
        loadingDialog.show();

        LoginRequstBean loginRequstBean = new LoginRequstBean();
        loginRequstBean.setCode("");
        loginRequstBean.setInvite_code("");
        loginRequstBean.setYdToken(ydToken);
        loginRequstBean.setAccessToken(accessToken);
        String body = new Gson().toJson(loginRequstBean);

        AsyncHttpHelper.postAsync(DataManager.url + DataManager.oneLogin, body, new AsyncHttpHelper.AsyncCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    // The dialog is closed before parsing, so no error path below leaves it on
                    // screen.
                    if (loadingDialog != null) loadingDialog.dismiss();

                    try {
                        JSONObject object = new JSONObject(response);

                        if (object.optInt("code") == 200) {
                            UserInfoBean userInfoBean = new Gson().fromJson(object.optString("data"), UserInfoBean.class);
                            if (userInfoBean != null) {
                                DataManager.token = userInfoBean.getAccessToken();
                                DataManager.userInfoBean = userInfoBean;
                                SpUtils.putString("token", userInfoBean.getAccessToken());
                                goMainAndFinish();
                            }else {
                                ToastUtil.toast(LoginActivity.this, "登录失败");
                            }
                        } else {
                            ToastUtil.toast(LoginActivity.this, object.optString("message"));
                        }
                    } catch (Exception e) {
                        ToastUtil.toast(LoginActivity.this, e.toString());
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    ToastUtil.toast(LoginActivity.this, error);
                });
            }
        });

    }


    /**
     * Turns the three agreement titles inside the protocol string into colored, clickable links.
     * It is used for both the main screen text and the agreement dialog.
     */
    private void setProtocolContent(TextView textView) {
        String policyContent = getString(R.string.protocol_text);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(policyContent);
        int primaryColor = getResources().getColor(R.color.primary_2dd58f);
        applyLinkSpan(stringBuilder, policyContent, "《隐私策略》", primaryColor, DataManager.privacyUrl);
        applyLinkSpan(stringBuilder, policyContent, "《用户协议》", primaryColor, DataManager.agreementUrl);
        applyLinkSpan(stringBuilder, policyContent, "《免责声明》", primaryColor, DataManager.disclaimertUrl);
        textView.setText(stringBuilder);
        // Without LinkMovementMethod the ClickableSpans would not receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that would otherwise flash when a link is
        // pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Links only the first occurrence of linkText, and does nothing when the title is missing from
     * the text. For example, a title of 6 characters found at index 5 spans indexes 5 to 11, with
     * the end excluded.
     */
    private void applyLinkSpan(SpannableStringBuilder stringBuilder, String source, String linkText, int color, String url) {
        int start = source.indexOf(linkText);
        if (start == -1) {
            return;
        }
        int end = start + linkText.length();
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null or empty URL leaves the link inert, so a missing DataManager address does
                // not open an empty web view.
                if (url != null && !"".equals(url)) {
                    openWebUrl(url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Forces the link color and removes the default underline that ClickableSpan would
                // draw.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The extra ForegroundColorSpan keeps the title colored through the span itself, not only
        // through the click span's paint.
        stringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openWebUrl(String url) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Builds a new dialog on every call. Cancel just closes it; confirm ticks the checkbox so
     * later taps skip the dialog, then resumes the path stored in loginType.
     */
    public void showArgeeDialog() {
        AlertDialog argeeDialog = new AlertDialog.Builder(this).create();
        // Inflated with a null parent because the view is attached by setView() below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_protocol, null);

        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);

        setProtocolContent(tv_content);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                argeeDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                argeeDialog.dismiss();
                cb_checked.setChecked(true);
                if (loginType == 1) {
                    doWechatLogin();
                } else if (loginType == 2) {
                    oneLogin();
                } else if (loginType == 3) {
                    Intent intent = new Intent(LoginActivity.this, SmsLoginActivity.class);
                    startActivity(intent);
                } else {
                    doWechatLogin();
                }
            }
        });
        // Zero spacing makes the custom layout fill the dialog frame.
        argeeDialog.setView(inflate, 0, 0, 0, 0);
        argeeDialog.show(); // 弹出对话框

        // 设置对话框背景
        Window window = argeeDialog.getWindow();
        // getWindow() can return null, so the rounded background is applied only when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_fff_16);
        }
    }

    /**
     * Initializes QuickLogin with the app id, then prefetches the carrier number. Success sets
     * prefetchResult and shows the number; an error is only logged, so prefetchResult stays false.
     */
    public void getPhoneNumber() {
        quickLogin = QuickLogin.getInstance();
        // 初始化：填入appId进行初始化
        quickLogin.init(this, CommonData.ONE_LOGIN_ID);
        // 预取号
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                prefetchResult = true;
                // A number containing "不返回" is not shown; the label is cleared instead.
                if (mobileNumber.contains("不返回")) {
                    tv_number.setText("");
                } else {
                    tv_number.setText(mobileNumber);
                }
            }

            @Override
            public void onGetMobileNumberError(String YDToken, int code, String msg) {
                Log.e("LoginActivity", "code=" + code + "msg=" + msg);
            }
        });
    }

    /**
     * Chooses between the carrier one-tap page and the SMS fallback. If the prefetch succeeded and
     * the QuickLogin instance exists, it configures and opens the one-tap page. Otherwise it opens
     * SmsLoginActivity, or shows a toast only when SMS login is hidden; for example, a failed
     * prefetch while the server switch is "0" ends in the toast.
     */
    public void oneLogin() {
        if (prefetchResult) {
            if (quickLogin != null) {
                // Builds the layout and agreement text of the carrier authorization page. The
                // three protocol links reuse the same DataManager addresses as this screen's own
                // agreement text.
                UnifyUiConfig unifyUiConfig = new UnifyUiConfig.Builder()
                        // 状态栏设置
                        .setStatusBarDarkColor(true)
                        // logo设置
                        .setLogoIconDrawable(getResources().getDrawable(R.mipmap.ic_logo))
                        // logo位于屏幕y轴的偏移
                        .setLogoTopYOffset(80)
                        // logo的宽高尺寸设置
                        .setLogoWidth(100)
                        .setLogoHeight(68)
                        // slogan字号设置
                        .setSloganSize(14)
                        // 号码栏字号设置
                        .setMaskNumberSize(30)
                        // 号码栏y轴显示位置
                        .setMaskNumberTopYOffset(170)
                        // slogan颜色
                        .setSloganColor(getResources().getColor(R.color.color_333333))
                        // slogan y轴显示位置
                        .setSloganTopYOffset(220)
                        // 登录按钮文字
                        .setLoginBtnText("一键登录")
                        // 登录按钮文字字号
                        .setLoginBtnTextSize(16)
                        // 登录按钮文字颜色
                        .setLoginBtnTextColor(getResources().getColor(R.color.white))
                        // 登录按钮宽度
                        .setLoginBtnWidth(327)
                        // 登录按钮Y轴位置
                        .setLoginBtnTopYOffset(270)
                        // 登录按钮背景
                        .setLoginBtnBackgroundRes("bg_bt")
                        // 隐私栏y轴显示位置
                        .setPrivacyTopYOffset(340)
                        // 协议文字颜色
                        .setPrivacyProtocolColor(getResources().getColor(R.color.primary_2dd58f))
                        // 隐私栏普通文字颜色
                        .setPrivacyTextColor(getResources().getColor(R.color.color_999999))
                        .setPrivacyTextStart("登录即同意")
                        // 协议1名称，url
                        .setProtocolText("《用户服务协议》")
                        .setProtocolLink(DataManager.agreementUrl)
                        // 协议2名称，url
                        .setProtocol2Text("《隐私协议政策》")
                        .setProtocol2Link(DataManager.privacyUrl)
                        // 协议3名称，url
                        .setProtocol3Text("《免责声明》")
                        .setProtocol3Link(DataManager.disclaimertUrl)
                        // 隐私条款文字初始化距离左边的偏移
                        .setPrivacyMarginLeft(15)
                        // 隐私条款文字初始化距离右边的偏移
                        .setPrivacyMarginRight(15)
                        // 文字size
                        .setPrivacySize(12)
                        // 隐私条款默认不勾选
                        .setPrivacyState(false)
                        // 复选框对齐顶部
                        .setCheckBoxGravity(48)
                        // 复选框宽度
                        .setPrivacyCheckBoxWidth(18)
                        // 复选框高度
                        .setPrivacyCheckBoxHeight(18)
                        // 点击选中的复选框
                        .setCheckedImageName("ic_select")
                        // 点击未选中的复选框
                        .setUnCheckedImageName("ic_unselected")
                        .build(LoginActivity.this);
                // The UI config must be set before onePass() so that the authorization page uses
                // it.
                quickLogin.setUnifyUiConfig(unifyUiConfig);

                // 准备调用OnePass登录验证页面
                quickLogin.onePass(new QuickLoginTokenListener() {

                    @Override
                    public void onGetTokenSuccess(String YDToken, String accessToken) {
                        // 取号成功回调
                        quickLogin.quitActivity();
                        // The carrier page is closed before the server exchange starts, so the
                        // loading dialog from oneLogin(ydToken, accessToken) shows on this screen.
                        Log.e("loginActivity", "一件登录成功");

                        // The tokens go to the app server, which returns the user session.
                        oneLogin(YDToken, accessToken);
                    }

                    @Override
                    public void onGetTokenError(String YDToken, int code, String msg) {
                        // 取号失败回调
                        quickLogin.quitActivity();
                        Log.e("loginActivity", "一件登录失败，codecode=" + code + "msg=" + msg);
                        // After a token error the user is sent to SMS login when it is available.
                        // When SMS login is hidden, the toast is the only feedback.
                        ToastUtil.toast(LoginActivity.this, "一键登录失败。");
                        if (!smsLoginHidden) {
                            Intent intent = new Intent(LoginActivity.this, SmsLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // The QuickLogin instance is null here, so the same SMS-or-toast fallback applies.
                if (!smsLoginHidden) {
                    Intent intent = new Intent(LoginActivity.this, SmsLoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.toast(LoginActivity.this, "一键登录失败。");
                }
            }
        } else {
            // The prefetch has not succeeded, so the one-tap page is skipped entirely.
            if (!smsLoginHidden) {
                Intent intent = new Intent(LoginActivity.this, SmsLoginActivity.class);
                startActivity(intent);
            } else {
                ToastUtil.toast(LoginActivity.this, "一键登录失败。");
            }
        }
    }


}
