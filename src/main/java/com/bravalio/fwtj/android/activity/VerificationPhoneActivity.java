/*
 * Lets a logged-in user change the bound phone number in two steps on one screen. If DataManager
 * holds a phone, the current-phone panel shows it masked. Verifying a code sent to that phone
 * stores the code in oldCode and switches to the new-phone panel. The new-phone panel sends a code
 * to an 11-character number, then posts old phone, oldCode, new phone and new code together. On
 * success the in-memory user record takes the new phone, and a success overlay shows for 1.5
 * seconds before the screen closes. Each panel has its own 60-second resend timer, and onDestroy
 * cancels both.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerificationPhoneActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCustomerService;

    /**
     * Only one of these two panels is visible at a time. initView picks the starting panel and
     * switchToVerifyNewView moves to the second.
     */
    private LinearLayout viewVerifyCurrent;
    private LinearLayout viewVerifyNew;

    private TextView tvMaskedPhone;
    private EditText etCurrentCode;
    private TextView btnCurrentSendCode;
    private TextView btnNext;

    private EditText etNewPhone;
    private EditText etNewCode;
    private TextView btnNewSendCode;
    private TextView btnChange;

    /**
     * The success overlay is a layout inside this screen, not a separate dialog window;
     * showSuccessDialog shows it and then hides it.
     */
    private LinearLayout llSuccessDialog;

    /**
     * There are separate timers so the two send buttons count down on their own; each start method
     * cancels only its own timer.
     */
    private CountDownTimer currentCountDownTimer;
    private CountDownTimer newCountDownTimer;

    private LoadingDialog loadingDialog;

    /**
     * Set only after the server accepts the current-phone code. It stays null when the screen
     * opens straight on the new-phone panel, and verifyNewPhone then sends null for oldCode.
     */
    private String oldCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_phone);
        // initViews must run first, because initView and setListeners both use the fields it
        // fills.
        initViews();
        initView();
        setListeners();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCustomerService = findViewById(R.id.tv_customer_service);

        viewVerifyCurrent = findViewById(R.id.view_verify_current);
        viewVerifyNew = findViewById(R.id.view_verify_new);

        tvMaskedPhone = findViewById(R.id.tv_masked_phone);
        etCurrentCode = findViewById(R.id.et_current_code);
        btnCurrentSendCode = findViewById(R.id.btn_current_send_code);
        btnNext = findViewById(R.id.btn_next);

        etNewPhone = findViewById(R.id.et_new_phone);
        etNewCode = findViewById(R.id.et_new_code);
        btnNewSendCode = findViewById(R.id.btn_new_send_code);
        btnChange = findViewById(R.id.btn_change);

        llSuccessDialog = findViewById(R.id.ll_success_dialog);
    }

    private void initView() {
        // getUserInfo() is dereferenced without a check, so a non-null userInfoBean is expected to
        // carry user info. An empty or missing phone starts the screen on the new-phone panel.
        String phone = DataManager.userInfoBean != null ?
                DataManager.userInfoBean.getUserInfo().getPhone() : null;

        if (phone != null && !phone.isEmpty()) {
            viewVerifyCurrent.setVisibility(View.VISIBLE);
            viewVerifyNew.setVisibility(View.GONE);
            tvMaskedPhone.setText(maskPhone(phone));
        } else {
            viewVerifyCurrent.setVisibility(View.GONE);
            viewVerifyNew.setVisibility(View.VISIBLE);
        }
    }

    private String maskPhone(String phone) {
        // A number shorter than 7 characters is returned unmasked, because substring(7) needs at
        // least 7 characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on, and replaces indices 3
        // to 6. For example, "13812345678" becomes "+86 138****5678".
        return "+86 " + phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private void setListeners() {
        ivBack.setOnClickListener(v -> finish());

        tvCustomerService.setOnClickListener(v -> {
            Intent intent = new Intent(VerificationPhoneActivity.this, WebviewActivity.class);
            intent.putExtra("url", DataManager.kfUrl);
            startActivity(intent);
        });

        btnCurrentSendCode.setOnClickListener(v -> sendCodeForCurrent());

        btnNext.setOnClickListener(v -> verifyCurrentPhone());

        btnNewSendCode.setOnClickListener(v -> sendCodeForNew());

        btnChange.setOnClickListener(v -> verifyNewPhone());
    }

    private void sendCodeForCurrent() {
        // The phone comes from the stored user record and not from an input field, so the code
        // goes to the number on record.
        String phone = DataManager.userInfoBean != null ?
                DataManager.userInfoBean.getUserInfo().getPhone() : null;

        if (phone == null || TextUtils.isEmpty(phone)) {
            ToastUtil.toast(this, "手机号不能为空");
            return;
        }

        sendSmsCodeRequest(phone, () -> startCurrentCountDown());
    }

    private void sendCodeForNew() {
        String newPhone = etNewPhone.getText().toString().trim();

        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.toast(this, "请输入手机号");
            return;
        }

        // Only the length is checked: any 11 characters pass, digits or not.
        if (newPhone.length() != 11) {
            ToastUtil.toast(this, "请输入正确的手机号");
            return;
        }

        sendSmsCodeRequest(newPhone, () -> startNewCountDown());
    }

    /**
     * Both send buttons share this method. The Runnable picks which countdown starts, and it runs
     * only when the reply has code 200.
     */
    private void sendSmsCodeRequest(String phone, Runnable successCallback) {
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);

        JSONObject jsonObject = new JSONObject(params);
        String jsonBody = jsonObject.toString();

        String url = DataManager.url + DataManager.getSendSmsCode;
        HttpUtils.postJson(url, jsonBody, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                try {
                    // Any reply that is not JSON ends in the generic failure toast in the catch
                    // block. A JSON reply without a numeric "code" counts as 0 and shows its
                    // "message" text.
                    JSONObject jsonResponse = new JSONObject(result);
                    int code = jsonResponse.optInt("code");
                    if (code == 200) {
                        // The countdown starts before the confirmation toast because the two are
                        // posted in this order.
                        runOnUiThread(successCallback);
                        runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, "验证码已发送"));
                    } else {
                        String message = jsonResponse.optString("message");
                        runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, message));
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, "发送失败"));
                }
            }

            @Override
            public void onFailure(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, error));
            }
        });
    }

    private void startCurrentCountDown() {
        btnCurrentSendCode.setEnabled(false);
        btnCurrentSendCode.setTextColor(getResources().getColor(R.color.color_c4c4c4));

        if (currentCountDownTimer != null) {
            currentCountDownTimer.cancel();
        }

        // Runs 60000 ms with a tick each 1000 ms. A tick at 45200 ms left shows "45s" because the
        // division drops the remainder.
        currentCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCurrentSendCode.setText((millisUntilFinished / 1000) + "s后重试");
            }

            @Override
            public void onFinish() {
                btnCurrentSendCode.setEnabled(true);
                btnCurrentSendCode.setText("获取验证码");
                // When the countdown ends, the text goes back from the disabled grey to
                // primary_green; the new-phone timer does the same.
                btnCurrentSendCode.setTextColor(getResources().getColor(R.color.primary_green));
            }
        }.start();
    }

    private void startNewCountDown() {
        btnNewSendCode.setEnabled(false);
        btnNewSendCode.setTextColor(getResources().getColor(R.color.color_c4c4c4));

        if (newCountDownTimer != null) {
            newCountDownTimer.cancel();
        }

        newCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnNewSendCode.setText((millisUntilFinished / 1000) + "s后重试");
            }

            @Override
            public void onFinish() {
                btnNewSendCode.setEnabled(true);
                btnNewSendCode.setText("获取验证码");
                btnNewSendCode.setTextColor(getResources().getColor(R.color.primary_green));
            }
        }.start();
    }

    private void verifyCurrentPhone() {
        // Only an empty code is rejected; its length is left for the server to check.
        String code = etCurrentCode.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            ToastUtil.toast(this, "请输入验证码");
            return;
        }

        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();

        Map<String, Object> params = new HashMap<>();
        // The server checks the code against the phone on record, the same number
        // sendCodeForCurrent used.
        params.put("phone", DataManager.userInfoBean.getUserInfo().getPhone());
        params.put("code", code);

        JSONObject jsonObject = new JSONObject(params);
        String jsonBody = jsonObject.toString();

        String url = DataManager.url + DataManager.getVerifyCurrentPhone;
        HttpUtils.postJson(url, jsonBody, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    int responseCode = jsonResponse.optInt("code");
                    if (responseCode == 200) {
                        // Keep the verified code of the current phone for the rebinding request
                        oldCode = code;
                        // Switching panels touches views, so it is posted to the UI thread; the
                        // previous line set oldCode before the switch.
                        runOnUiThread(() -> switchToVerifyNewView());
                    } else {
                        String message = jsonResponse.optString("message");
                        runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, message));
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, "验证失败"));
                }
            }

            @Override
            public void onFailure(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, error));
            }
        });
    }

    private void switchToVerifyNewView() {
        viewVerifyCurrent.setVisibility(View.GONE);
        viewVerifyNew.setVisibility(View.VISIBLE);
        // Clears the first code field once the flow moves on; the verified value is kept in
        // oldCode.
        etCurrentCode.setText("");
    }

    private void verifyNewPhone() {
        String newPhone = etNewPhone.getText().toString().trim();
        String newCode = etNewCode.getText().toString().trim();

        // The checks run in the same order as sendCodeForNew (empty phone, then length 11) and
        // then require a code, stopping at the first failure.
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.toast(this, "请输入手机号");
            return;
        }

        if (newPhone.length() != 11) {
            ToastUtil.toast(this, "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(newCode)) {
            ToastUtil.toast(this, "请输入验证码");
            return;
        }

        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();

        Map<String, Object> params = new HashMap<>();
        // oldPhone falls back to null when no user record is loaded, so the request can still be
        // built on the new-phone-only path.
        params.put("oldPhone", DataManager.userInfoBean != null ?
                DataManager.userInfoBean.getUserInfo().getPhone() : null);
        params.put("oldCode", oldCode);
        params.put("newPhone", newPhone);
        params.put("newCode", newCode);

        JSONObject jsonObject = new JSONObject(params);
        String jsonBody = jsonObject.toString();

        String url = DataManager.url + DataManager.getVerifyNewPhone;
        HttpUtils.postJson(url, jsonBody, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    int code = jsonResponse.optInt("code");
                    if (code == 200) {
                        if (DataManager.userInfoBean != null) {
                            // Updates only the in-memory user record, so later reads through
                            // DataManager see the new number.
                            DataManager.userInfoBean.getUserInfo().setPhone(newPhone);
                        }
                        // The overlay is shown only for a 200 reply; any other code shows the
                        // server's "message" text instead.
                        runOnUiThread(() -> showSuccessDialog());
                    } else {
                        String message = jsonResponse.optString("message");
                        runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, message));
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, "绑定失败"));
                }
            }

            @Override
            public void onFailure(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                runOnUiThread(() -> ToastUtil.toast(VerificationPhoneActivity.this, error));
            }
        });
    }

    private void showSuccessDialog() {
        llSuccessDialog.setVisibility(View.VISIBLE);

        // The Handler uses the main looper, so the view change and finish run on the UI thread.
        // After 1500 ms the overlay hides and the activity closes.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            llSuccessDialog.setVisibility(View.GONE);
            finish();
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both timers so that no tick or finish callback updates a button after the screen
        // is destroyed.
        if (currentCountDownTimer != null) {
            currentCountDownTimer.cancel();
        }
        if (newCountDownTimer != null) {
            newCountDownTimer.cancel();
        }
    }
}
