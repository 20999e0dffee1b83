/*
 * A settings screen that sends taps on its rows to the help, account cancellation, about and
 * profile screens, and that performs logout. The activity is the single click listener for all six
 * views and dispatches on the view id in onClick. Logout shows a loading dialog and posts to the
 * logout endpoint. On code 200 it clears the cached user info and the stored token, then restarts
 * at LoginActivity on a fresh task; other codes and errors are reported in a toast.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private LinearLayout llHelpFeedback;
    private TextView btnLogout;

    /**
     * Kept as a field so the HTTP callbacks can dismiss the dialog that logOut created.
     */
    private LoadingDialog loadingDialog;
    private TextView ll_user_cancle;
    private LinearLayout ll_user_about;

    private LinearLayout ll_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initViews();
        setListeners();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        llHelpFeedback = findViewById(R.id.ll_help_feedback);
        btnLogout = findViewById(R.id.btn_logout);
        ll_user_cancle = findViewById(R.id.ll_user_cancle);
        ll_user_about = findViewById(R.id.ll_user_about);
        ll_user = findViewById(R.id.ll_user);
    }

    /**
     * Every view bound in initViews gets this activity as its listener, so a new row needs a
     * matching branch in onClick.
     */
    private void setListeners() {
        ivBack.setOnClickListener(this);
        llHelpFeedback.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        ll_user_cancle.setOnClickListener(this);
        ll_user_about.setOnClickListener(this);
        ll_user.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_help_feedback) {
            Intent intent = new Intent(this, HelpTypeActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_logout) {
            logOut();
        } else if (id == R.id.ll_user_cancle) {
            //注销账号
            Intent intent = new Intent(this, LogOutActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_user_about) {
            //关于我们
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_user) {
            //个人资料
            Intent intent = new Intent(this, MyActivity.class);
            startActivity(intent);
        }

    }

    //退出登录
    public void logOut() {

        //加载中
        LoadingDialog.Builder loadBuilder = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false);
        loadingDialog = loadBuilder.create();
        loadingDialog.show();

        // The request body is an empty string; the reply is parsed as JSON with a code field and,
        // when the code is not 200, a message field.
        HttpUtils.postJson(DataManager.url + DataManager.getLogOut, "", null, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(final String result) {
                // The dialog is dismissed before the result is handled, whichever branch follows.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // Parsing and the follow-up UI work run on the main thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {

                                Toast.makeText(SettingActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();

                                // The cached user info and the stored token are dropped before
                                // LoginActivity starts, so the login screen starts without them.
                                DataManager.userInfoBean = null;
                                SpUtils.putString("token", "");

                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // task, so pressing back on the login screen cannot return to
                                // settings.
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // 清除任务栈
                                startActivity(intent);

                                finish();
                            } else {
                                String message = jsonObject.optString("message");
                                ToastUtil.toast(SettingActivity.this, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error shows the exception's own text in the toast.
                            ToastUtil.toast(SettingActivity.this, "" + e);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A network failure only dismisses the dialog and shows the error text, and the
                // user stays on this screen.
                ToastUtil.toast(SettingActivity.this, error);
            }
        });
    }
}
