/*
 * Shows an in-app update prompt built through the nested Builder, which collects version, size,
 * progress, change log, the two download URLs, a listener and cancelability, then passes them to
 * the private constructor. Nothing touches the layout until onCreate, which inflates it, styles
 * the window, then runs bindViews, applyData and bindListeners in that order, since the last two
 * use the views the first looks up. Button clicks are forwarded to UpdateDialogHelper, which turns
 * them into listener calls; progress can be pushed later through setProgressPercent once the
 * dialog has been created.
 */
package com.bravalio.fwtj.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;

/**
 * 应用内更新弹窗：版本号、更新包大小(MB)、下载进度(%)，以及「市场更新」「立即更新」「取消」按钮。
 */
public class UpdateDialog extends Dialog {

    private final String versionName;
    private final int sizeMB;
    /**
     * Not final because setProgressPercent replaces it after creation.
     */
    private long progressPercent;
    private final String logs;

    private final UpdateDialogHelper.UpdateDialogListener listener;
    private final boolean cancelable;

    private TextView tvTitle;
    private TextView tvLog1;
    private TextView tvSize;
    private TextView btnUpdateNow;
    TextView btn_cancle, btn_mart;

    private ProgressBar pb_propress;
    private TextView tv_propress;
    private LinearLayout ll_propress;

    String market_url = "", apk_url = "";

    private UpdateDialog(Context context, Builder builder) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        this.versionName = builder.versionName;
        this.sizeMB = builder.sizeMB;
        // The builder value is clamped to 0–100 here, once; e.g. progress(150) yields 100 and
        // progress(-5) yields 0.
        this.progressPercent = Math.max(0, Math.min(100, builder.progressPercent));
        this.logs = builder.logs;
        this.listener = builder.listener;
        this.cancelable = builder.cancelable;
        this.market_url = builder.market_url;
        this.apk_url = builder.apk_url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // Removes the theme's window background so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Dims whatever is behind the dialog by 55%; the FLAG_DIM_BEHIND flag added next is
            // what makes dimAmount take effect.
            lp.dimAmount = 0.55f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
            // The edited attributes only apply once they are written back to the window.
            window.setAttributes(lp);
        }

        // The same flag controls both back-key and outside-touch dismissal.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        bindViews(root);
        applyData();
        bindListeners();
    }

    private void bindViews(View root) {
        tvTitle = root.findViewById(R.id.tv_update_title);
        tvLog1 = root.findViewById(R.id.tv_log_1);
        tvSize = root.findViewById(R.id.tv_update_size);
        btnUpdateNow = root.findViewById(R.id.btn_update_now);
        pb_propress = root.findViewById(R.id.pb_propress);
        tv_propress = root.findViewById(R.id.tv_propress);
        ll_propress = root.findViewById(R.id.ll_propress);
        btn_mart = root.findViewById(R.id.btn_mart);
        btn_cancle = root.findViewById(R.id.btn_cancle);
        // Each action button appears only when its URL is non-empty, so a builder given only
        // market_url shows the market button and hides the in-app one.
        if(market_url != null && !"".equals(market_url)){
            btn_mart.setVisibility(View.VISIBLE);
        }else{
            btn_mart.setVisibility(View.GONE);
        }
        if(apk_url != null && !"".equals(apk_url)){
            btnUpdateNow.setVisibility(View.VISIBLE);
        }else{
            btnUpdateNow.setVisibility(View.GONE);
        }
    }

    private void applyData() {
        tvTitle.setText(UpdateDialogHelper.formatVersionTitle(versionName));
        tvLog1.setText(logs);
        tvSize.setText(UpdateDialogHelper.formatUpdateSize(sizeMB));
        applyProgress();
    }

    private void applyProgress() {
      
        // The bar takes an int, and the label shows the same value followed by %, e.g. 42 gives
        // 42%.
        pb_propress.setProgress((int) progressPercent);
        tv_propress.setText(progressPercent + "%");
    }



    private void bindListeners() {
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifies the listener with type 2 (in-app download), then reveals the progress
                // row; the dialog stays open so later progress updates remain visible.
                UpdateDialogHelper.dispatchConfirmClickApk(listener);
                ll_propress.setVisibility(View.VISIBLE);
            }
        });

        btn_mart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports type 1 (market download); the dialog stays open.
                UpdateDialogHelper.dispatchConfirmClick(listener);
            }
        });


        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then notifies, so onCancelUpdate runs after the dismissal has
                // been requested.
                dismiss();
                UpdateDialogHelper.dispatchCancelClick(listener);
            }
        });
    }

    /**
     * 下载进度，0–100
     */
    public void setProgressPercent(long percent) {
        // The value is written to the bar and label as passed; the views are looked up in
        // onCreate, so this must not run before the dialog has been shown.
        this.progressPercent = percent;
        applyProgress();
    }

    /**
     * Mutable settings holder; every field starts with a usable default, so build works even if no
     * setter was called.
     */
    public static final class Builder {
        String versionName = "";
        int sizeMB = 0;
        int progressPercent = 0;
        String logs = "";
        String market_url = "";
        String apk_url = "";

        UpdateDialogHelper.UpdateDialogListener listener = null;
        boolean cancelable = true;

        private Builder() {
        }

        /**
         * The context argument is not used; build and show take the context that owns the dialog.
         */
        public static Builder with(Context context) {
            return new Builder();
        }

        public Builder version(String versionName) {
            this.versionName = versionName == null ? "" : versionName;
            return this;
        }

        public Builder market_url(String market_url) {
            this.market_url = market_url == null ? "" : market_url;
            return this;
        }

        public Builder apk_url(String apk_url) {
            this.apk_url = apk_url == null ? "" : apk_url;
            return this;
        }

        public Builder sizeMB(int sizeMB) {
            // Negative sizes become 0.
            this.sizeMB = Math.max(0, sizeMB);
            return this;
        }

        /**
         * 下载包总大小（字节），内部按 MiB 展示，与 {@link UpdateDialogHelper#formatUpdateSizeFromBytes(long)} 一致
         */
        public Builder sizeFromBytes(long totalBytes) {
            // Whole MiB with truncation, matching formatUpdateSizeFromBytes; e.g. 1,572,864 bytes
            // (1.5 MiB) gives 1, and 0 or a negative count gives 0.
            this.sizeMB = totalBytes <= 0 ? 0 : (int) (totalBytes / (1024 * 1024));
            return this;
        }

        /**
         * 百分比，创建弹窗时限制在 0–100
         */
        public Builder progress(int percent) {
            // Stored unclamped; the constructor applies the 0–100 limit.
            this.progressPercent = percent;
            return this;
        }

        /**
         * 用当前下载字节数与总字节数自动算百分比（总大小未知时为 0）
         */
        public Builder progressFromBytes(long downloadedBytes, long totalBytes) {
            // Delegates to calcProgressPercent; e.g. 3 of 7 bytes gives 42.
            this.progressPercent = UpdateDialogHelper.calcProgressPercent(downloadedBytes, totalBytes);
            return this;
        }

        public Builder logs(String logs) {
            this.logs = logs;
            return this;
        }

       
        public Builder onUpdateDialogListener(UpdateDialogHelper.UpdateDialogListener l) {
            this.listener = l;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UpdateDialog build(Context context) {
            return new UpdateDialog(context, this);
        }

        /**
         * Shortcut for build plus show; keep the returned dialog to call setProgressPercent later.
         */
        public UpdateDialog show(Context context) {
            UpdateDialog dialog = build(context);
            dialog.show();
            return dialog;
        }
    }
}
