/*
 * Logs a user in with a phone number and an SMS code. The send button checks the phone field and
 * posts it as JSON to the send-code endpoint. A reply with code 200 starts a 60-second countdown
 * that locks the button. The login button posts phone and code through AsyncHttpHelper. A
 * successful login stores the returned access token in DataManager and SpUtils, then opens
 * MainActivity in a fresh task. The loading dialog and the countdown timer are fields shared
 * across requests, and onDestroy cancels the timer.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.LoginRequstBean;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.AsyncHttpHelper;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmsLoginActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_customer_service;
    private EditText et_new_phone;
    private EditText et_new_code;
    private TextView btn_new_send_code;
    private TextView btn_change;

    /**
     * At most one countdown runs at a time: startCurrentCountDown cancels any earlier timer before
     * replacing it, and onDestroy cancels it so ticks stop touching the button once the screen is
     * gone.
     */
    private CountDownTimer currentCountDownTimer;
    /**
     * Holds the most recently built dialog. Each request creates a new one and overwrites this
     * field, so any callback dismisses whichever dialog is current at that moment.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms_login);

        iv_back = findViewById(R.id.iv_back);
        tv_customer_service = findViewById(R.id.tv_customer_service);
        et_new_phone = findViewById(R.id.et_new_phone);
        et_new_code = findViewById(R.id.et_new_code);
        btn_new_send_code = findViewById(R.id.btn_new_send_code);
        btn_change = findViewById(R.id.btn_change);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmsLoginActivity.this, WebviewActivity.class);
                intent.putExtra("url", DataManager.kfUrl);
                startActivity(intent);
            }
        });

        btn_new_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCodeForCurrent();
            }
        });

        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsLogin();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending onTick and onFinish calls from updating the button of a
        // destroyed activity. Nulling the field lets a later start skip the cancel.
        if (currentCountDownTimer != null) {
            currentCountDownTimer.cancel();
            currentCountDownTimer = null;
        }
        super.onDestroy();
    }

    private void sendCodeForCurrent() {
        // Appending "" turns the Editable into a String. Only an empty field is rejected; the
        // length and format of the number are not checked on this screen.
        if (TextUtils.isEmpty(et_new_phone.getText() + "")) {
            ToastUtil.toast(this, "手机号不能为空");
            return;
        }

        // The countdown runs only as the success callback, so a rejected or failed send leaves the
        // button enabled for another try.
        sendSmsCodeRequest(et_new_phone.getText() + "", () -> startCurrentCountDown());
    }

    private void sendSmsCodeRequest(String phone, Runnable successCallback) {
        // The dialog can be closed with back but not by touching outside. Nothing here links
        // cancelling it to the request, whose callbacks still run afterwards.
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);

        // Building the body through JSONObject escapes the value and gives a body of the form
        // {"phone":"..."}.
        JSONObject jsonObject = new JSONObject(params);
        String jsonBody = jsonObject.toString();

        String url = DataManager.url + DataManager.getSendSmsCode;
        // Results come back through the callback. The code wraps every view or toast change in
        // runOnUiThread, while dismissing the dialog is called directly.
        HttpUtils.postJson(url, jsonBody, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // optInt yields 0 when "code" is missing or not numeric. Such replies fall to
                    // the else branch and show the "message" field, which is an empty string if
                    // absent.
                    int code = jsonResponse.optInt("code");
                    if (code == 200) {
                        // The callback and the toast are posted in this order, so the countdown
                        // starts before the confirmation toast appears.
                        runOnUiThread(successCallback);
                        runOnUiThread(() -> ToastUtil.toast(SmsLoginActivity.this, "验证码已发送"));
                    } else {
                        String message = jsonResponse.optString("message");
                        runOnUiThread(() -> ToastUtil.toast(SmsLoginActivity.this, message));
                    }
                } catch (Exception e) {
                    // Reached when the reply body is not valid JSON; the dialog was already
                    // dismissed above.
                    runOnUiThread(() -> ToastUtil.toast(SmsLoginActivity.this, "发送失败"));
                }
            }

            @Override
            public void onFailure(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                runOnUiThread(() -> ToastUtil.toast(SmsLoginActivity.this, error));
            }
        });
    }

    private void startCurrentCountDown() {
        // The button stays disabled and greyed for the whole countdown; onFinish restores the
        // enabled state, the label and the colour.
        btn_new_send_code.setEnabled(false);
        btn_new_send_code.setTextColor(getResources().getColor(R.color.color_c4c4c4));

        if (currentCountDownTimer != null) {
            currentCountDownTimer.cancel();
        }

        // 60000 ms in total with 1000 ms ticks. Integer division turns a tick at 59998 ms left
        // into "59s", so the label counts down from about 59.
        currentCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_new_send_code.setText((millisUntilFinished / 1000) + "s后重试");
            }

            @Override
            public void onFinish() {
                btn_new_send_code.setEnabled(true);
                btn_new_send_code.setText("获取验证码");
                btn_new_send_code.setTextColor(SmsLoginActivity.this.getResources().getColor(R.color.color_fece00));
            }
        }.start();
    }

    /**
     * Checks the phone first, then the code, and stops at the first empty field. The dialog and
     * the request come only after both pass.
     */
    public void smsLogin() {
        if (TextUtils.isEmpty(et_new_phone.getText() + "")) {
            ToastUtil.toast(this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_new_code.getText() + "")) {
            ToastUtil.toast(this, "验证码不能为空");
            return;
        }
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();
        LoginRequstBean loginRequstBean = new LoginRequstBean();
        loginRequstBean.setCode(et_new_code.getText() + "");
        // On this screen the invite code is always sent as an empty string.
        loginRequstBean.setInvite_code("");
        loginRequstBean.setPhone(et_new_phone.getText() + "");
        String url = DataManager.url + DataManager.smsLogin;
        AsyncHttpHelper.postAsync(url, new Gson().toJson(loginRequstBean),
                new AsyncHttpHelper.AsyncCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Unlike the send-code path, all success handling runs inside one
                        // runOnUiThread block, including dismissing the dialog.
                        runOnUiThread(() -> {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    // optString returns "data" as text, and a nested object
                                    // becomes its JSON string, which Gson parses into
                                    // UserInfoBean. A missing "data" gives an empty string; Gson
                                    // turns that into null, which leads to the failure toast
                                    // below.
                                    String data = jsonObject.optString("data");
                                    UserInfoBean userInfoBean = new Gson().fromJson(data, UserInfoBean.class);
                                    if (userInfoBean != null) {
                                        // The token is kept in memory on DataManager for later
                                        // requests and also written to SpUtils under the key
                                        // "token".
                                        DataManager.token = userInfoBean.getAccessToken();
                                        DataManager.userInfoBean = userInfoBean;
                                        SpUtils.putString("token", userInfoBean.getAccessToken());
                                        Intent intent = new Intent(SmsLoginActivity.this, MainActivity.class);
                                        // Clears the login screen under this one, as the other
                                        // login paths finish it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // Reads the new-user flag from the object just stored in
                                        // DataManager, which is this same userInfoBean.
                                        intent.putExtra("is_new_user",
                                                DataManager.userInfoBean.isNewUser());
                                        SmsLoginActivity.this.startActivity(intent);
                                        SmsLoginActivity.this.finish();
                                        // Passing 0, 0 turns off the transition animation for this
                                        // switch to MainActivity.
                                        SmsLoginActivity.this.overridePendingTransition(0, 0);
                                    } else {
                                        ToastUtil.toast(SmsLoginActivity.this, "登录失败");
                                    }
                                } else {
                                    String message = jsonObject.optString("message");
                                    ToastUtil.toast(SmsLoginActivity.this, message);
                                }
                            } catch (Exception e) {
                                // A parse failure is shown to the user as the exception's toString
                                // text.
                                ToastUtil.toast(SmsLoginActivity.this,
                                        e.toString());
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // Network errors also dismiss the dialog and show the error text on the UI
                        // thread.
                        runOnUiThread(() -> {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.toast(SmsLoginActivity.this, error);
                        });
                    }
                });
    }
}
