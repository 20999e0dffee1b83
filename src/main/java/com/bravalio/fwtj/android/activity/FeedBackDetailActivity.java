/*
 * Shows one feedback entry in full. It takes a list item from the "feedback_item" intent extra and
 * closes at once if that extra is absent. Otherwise it requests the detail by the item's id and
 * fills in the status, category tags, formatted submit time, masked contact, content, images and
 * reply section. Any error toasts a message, and the views keep their layout defaults.
 */
package com.bravalio.fwtj.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.FeedbackDetailBean;
import com.bravalio.fwtj.android.bean.FeedbackListBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedBackDetailActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvStatus;
    private LinearLayout llTypeNames;
    private TextView tvCreateTime;
    private TextView tvContactPhone;
    private TextView tvContent;
    private LinearLayout llImages;

    /**
     * Passed in from the list screen; only its id is used, to build the detail request.
     */
    FeedbackListBean.Item item;
    private LinearLayout ll_hf;
    private RelativeLayout rl_no_hf;
    private TextView tvReply;
    private TextView tvReplyTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);

        initViews();
        // Views are bound first, and the screen closes before any listener or request is set up
        // when the extra is missing.
        item = (FeedbackListBean.Item) getIntent().getSerializableExtra("feedback_item");
        if (item == null) {
            finish();
            return;
        }
        setListeners();
        feedDetail();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvStatus = findViewById(R.id.tv_status);
        llTypeNames = findViewById(R.id.ll_type_names);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvContactPhone = findViewById(R.id.tv_contact_phone);
        tvContent = findViewById(R.id.tv_content);
        llImages = findViewById(R.id.ll_images);
        tvReply = findViewById(R.id.tv_reply);
        tvReplyTime = findViewById(R.id.tv_reply_time);
        ll_hf = findViewById(R.id.ll_hf);
        rl_no_hf = findViewById(R.id.rl_no_hf);
    }

    private void setListeners() {
        ivBack.setOnClickListener(v -> finish());
    }

    private String formatTime(String raw) {
        if (TextUtils.isEmpty(raw)) return "";
        try {
            // The input has no zone and a literal T. parse reads only the leading pattern, so
            // trailing fractions or offsets are ignored. Text that does not match is returned as
            // received, and null or empty gives an empty string.
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Date date = inFormat.parse(raw);
            if (date != null) {
                SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                return outFormat.format(date);
            }
        } catch (Exception ignored) {
        }
        return raw;
    }

    /**
     * 手机号脱敏：第 4~7 位替换为 " **** "
     */
    private String maskPhone(String phone) {
        // Example: 12345678901 becomes 123 **** 8901, and a 7-character value keeps only its first
        // three characters plus the mask. Null, empty or shorter values are returned unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) return phone;
        return phone.substring(0, 3) + " **** " + phone.substring(7);
    }

    public void feedDetail() {
        // item.getId() is put straight into the query string.
        HttpUtils.get(DataManager.url + DataManager.getFeedbackDetail + "?id=" + item.getId(), null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Parsing and all view updates run on the main thread, so the nested runOnUiThread
                // calls below execute immediately.
                runOnUiThread(() -> {
                    try {
                        FeedbackDetailBean bean = new Gson().fromJson(response, FeedbackDetailBean.class);
                        // A null bean throws here, and the catch below toasts the exception
                        // message.
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            // Status 1 is shown as resolved, and any other value as pending.
                            if (bean.getData().getStatus() == 1) {
                                tvStatus.setText("已解决");
                            } else {
                                tvStatus.setText("待处理");
                            }

                            // ===== 类型标签 =====
                            List<String> names = bean.getData().getCategoryList();
                            LinearLayout container = llTypeNames;

                            // Old tags are removed before new ones are added; with no categories
                            // the row is hidden.
                            if (names != null && !names.isEmpty()) {
                                container.removeAllViews();
                                LayoutInflater inflater = LayoutInflater.from(FeedBackDetailActivity.this);
                                for (String name : names) {
                                    TextView tag = (TextView) inflater.inflate(
                                            R.layout.view_type_tag, container, false);
                                    tag.setText(name);
                                    container.addView(tag);
                                }
                                container.setVisibility(View.VISIBLE);
                            } else {
                                container.setVisibility(View.GONE);
                            }

                            // ===== 提交时间（格式化）=====
                            tvCreateTime.setText(formatTime(bean.getData().getCreate_time()));

                            // ===== 手机号脱敏 =====
                            tvContactPhone.setText(maskPhone(bean.getData().getContact()));

                            // ===== 内容 =====
                            tvContent.setText(bean.getData().getContent());

                            // ===== 图片 =====
                            List<String> urls = bean.getData().getImages();
                            if (urls != null && !urls.isEmpty()) {
                                llImages.removeAllViews();
                                LayoutInflater inflater = LayoutInflater.from(FeedBackDetailActivity.this);
                                for (String url : urls) {
                                    // Null or blank URLs are skipped; if every URL is blank, the
                                    // image row stays visible but empty.
                                    if (url == null) continue;
                                    url = url.trim();
                                    if (url.isEmpty()) continue;

                                    LinearLayout itemView = (LinearLayout) inflater.inflate(
                                            R.layout.view_feedback_image, llImages, false);
                                    ImageView imageView = itemView.findViewById(R.id.iv_img);

                                    // Each URL loads into its own inflated cell, with the
                                    // placeholder shown until the image arrives.
                                    Glide.with(FeedBackDetailActivity.this)
                                            .load(url)
                                            .centerCrop()
                                            .placeholder(R.drawable.bg_ffffff_16)
                                            .into(imageView);

                                    llImages.addView(itemView);
                                }
                                llImages.setVisibility(View.VISIBLE);
                            } else {
                                llImages.setVisibility(View.GONE);
                            }


                            String reply = bean.getData().getReply();
                            // With no reply text, the no-reply layout replaces the reply block.
                            if (TextUtils.isEmpty(reply)) {
                                ll_hf.setVisibility(View.GONE);
                                rl_no_hf.setVisibility(View.VISIBLE);
                            } else {
                                tvReply.setText(reply);
                                ll_hf.setVisibility(View.VISIBLE);
                                rl_no_hf.setVisibility(View.GONE);
                            }
                            String handledTime = bean.getData().getHandled_time();
                            // A missing handled time clears the reply time text.
                            if (TextUtils.isEmpty(handledTime)) {
                                tvReplyTime.setText("");
                            } else {
                                tvReplyTime.setText(formatTime(handledTime));
                            }


                        } else {
                            // Shows the server message when the code is not 200 or data is
                            // missing.
                            runOnUiThread(() -> {
                                ToastUtil.toast(FeedBackDetailActivity.this, bean.getMessage());
                            });
                        }
                    } catch (Exception e) {
                        runOnUiThread(() -> {
                            ToastUtil.toast(FeedBackDetailActivity.this, e.getMessage());
                        });
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                // The failure message is also posted to the main thread before the toast is shown.
                runOnUiThread(() -> {
                    ToastUtil.toast(FeedBackDetailActivity.this, errorMsg);
                });
            }
        });
    }
}
