/*
 * Shows the account-cancellation agreement fetched from the server and deletes the account after
 * the user ticks a checkbox and confirms in a dialog. onCreate binds the views, wires the
 * listeners and starts the agreement request, in that order, because the later steps use fields
 * set by initViews(). A successful cancellation clears the in-memory and stored token and restarts
 * at LoginActivity in a fresh task.
 */
package com.bravalio.fwtj.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import org.json.JSONObject;

public class LogOutActivity extends BaseActivity {

    // 视图控件
    private ImageView ivBack;
    /**
     * tv_title and the WebView receive the agreement's title and HTML content from getAgreement().
     */
    private TextView btnLogout,tv_title,tvCancelAgreement;
    private CheckBox cbAgree;
    // 加载弹窗
    private LoadingDialog loadingDialog;

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        // 绑定控件
        initViews();
        // 绑定事件
        bindEvents();
        // 显示协议
        getAgreement();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        btnLogout = findViewById(R.id.btn_logout);
        cbAgree = findViewById(R.id.cb_agree);
        tvCancelAgreement = findViewById(R.id.tv_cancel_agreement);
        tv_title = findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        // JavaScript is turned on before any content is loaded, so scripts inside the agreement
        // HTML can run.
        webview.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 绑定点击事件
     */
    private void bindEvents() {
        // 返回按钮：关闭当前页面
        ivBack.setOnClickListener(v -> finish());

        // 点击注销按钮
        btnLogout.setOnClickListener(v -> {
            // 校验是否勾选同意
            if (!cbAgree.isChecked()) {
                // Without the checkbox ticked, the flow stops here; no dialog is shown and no
                // request is sent.
                ToastUtil.toast(LogOutActivity.this, "请先阅读并同意注销协议");
                return;
            }
            // 弹出二次确认弹窗
            showConfirmDialog();
        });
    }

    /**
     * 二次确认弹窗
     */
    private void showConfirmDialog() {
        // A new dialog is built on each tap. "Continue" only closes it, and only the confirm
        // button sends the cancellation request.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_logout_confirm, null);
        TextView btnContinue = dialogView.findViewById(R.id.btn_continue);
        TextView btnConfirmLogout = dialogView.findViewById(R.id.btn_confirm_logout);
        TextView tvCancelAgreement = dialogView.findViewById(R.id.tv_dialog_cancel_agreement);

        // The custom view is set with zero spacing on all four sides.
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();

        // 继续注销：关闭弹窗
        btnContinue.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        // 确认注销：执行注销逻辑
        btnConfirmLogout.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            doCancelAccount();
        });

    }

    /*
     * 获取注销协议信息
     */
    private void getAgreement() {
        HttpUtils.get(DataManager.url + DataManager.getLogOutAgreement, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        // data is read as a string and parsed again. A missing data field yields
                        // an empty string, which throws and ends in the catch toast.
                        if (object.optInt("code") == 200) {
                            JSONObject data = new JSONObject(object.optString("data"));
                            tv_title.setText(data.optString("title"));
                            // The HTML is rendered as UTF-8 text/html with no base URL and no
                            // history URL.
                            webview.loadDataWithBaseURL(null, data.optString("content"), "text/html", "UTF-8",null);
                        } else {
                            ToastUtil.toast(LogOutActivity.this, object.optString("message"));
                        }
                    } catch (Exception e) {
                        ToastUtil.toast(LogOutActivity.this, e + "");
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> ToastUtil.toast(LogOutActivity.this, "网络请求失败" + error));

            }
        });
    }

    /**
     * 执行注销逻辑
     */
    private void doCancelAccount() {
        // Cancellable with the back key but not by an outside touch; keeping it in a field lets
        // both callbacks dismiss it.
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("注销中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();

        // Posts an empty JSON object as the body; the response code of 200 decides success.
        HttpUtils.postJson(DataManager.url + DataManager.getCancelUser, "{}", null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    // The loading dialog is dismissed first in both the success and the failure
                    // callback, before the response is handled.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    try {
                        // 解析后端返回结果
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code");
                        if (code == 200) {
                            ToastUtil.toast(LogOutActivity.this, "注销成功");
                            // Only code 200 clears the session; any other code just shows the
                            // server's message.
                            clearUserInfo();
                        } else {
                            String msg = json.optString("message");
                            ToastUtil.toast(LogOutActivity.this, msg);
                        }

                    } catch (Exception e) {
                        ToastUtil.toast(LogOutActivity.this, "注销失败" + e);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.toast(LogOutActivity.this, "网络请求失败" + error);
                });
            }
        });
    }

    /**
     * 清除用户信息并跳转登录页
     */
    private void clearUserInfo() {
        // 清空全局变量
        DataManager.userInfoBean = null;
        // Clearing the stored token matters beyond this page, because LaunchActivity.getMain
        // treats an empty stored token as logged out.
        DataManager.token = null;

        // 清空本地存储
        SpUtils.putString("token", "");

        // 跳转到登录页，且清空任务栈
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so the back key can't return
        // to screens of the cancelled account.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish(); // 关闭当前页面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
