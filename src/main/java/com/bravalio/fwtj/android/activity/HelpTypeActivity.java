/*
 * Runs the feedback form. Feedback types load from the server into a three-column grid of toggle
 * tags, and the chosen ids collect in selectedIds. Each picked image is copied to a cache file and
 * uploaded. The returned URLs join the image list, up to MAX_IMAGES. Submitting sends the chosen
 * ids, the trimmed content and contact, and the image URLs in one JSON body. A 200 reply shows the
 * thank-you panel and then closes the screen.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.adapter.PagedAdapter;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈：选择反馈类型（可多选）、填写内容和联系方式、添加最多 3 张图片（选中即上传），然后提交。
 * 「记录」打开我的反馈列表。
 */
public class HelpTypeActivity extends BaseActivity {

    /**
     * Tells the image picker's result apart in onActivityResult.
     */
    private static final int REQ_PICK_IMAGE = 2001;
    /**
     * Once the list holds this many images, the add button hides and further upload URLs are not
     * added.
     */
    private static final int MAX_IMAGES = 3;

    /**
     * Holds boxed Long ids, so contains and remove compare by value.
     */
    private final List<Long> selectedIds = new ArrayList<>();
    private PagedAdapter<JSONObject> categoryAdapter;
    private PagedAdapter<String> imageAdapter;
    private EditText etContent;
    private EditText etContact;
    private TextView tvSum;
    private View llUploadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        tvSum = findViewById(R.id.tv_sum);
        llUploadImage = findViewById(R.id.ll_upload_image);
        TextView tvContentCount = findViewById(R.id.tv_content_count);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_jl).setOnClickListener(v -> startActivity(new Intent(this, FeedBackListActivity.class)));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        llUploadImage.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQ_PICK_IMAGE);
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length after each edit, for example "57/200".
                tvContentCount.setText(s.length() + "/200");
            }
        });

        categoryAdapter = new PagedAdapter<JSONObject>(R.layout.item_help_type, R.layout.item_help_type) {
            @Override
            protected void bind(View view, JSONObject category) {
                // Boxed here so that the remove below uses remove(Object); an entry with no id
                // reads as 0.
                Long id = category.optLong("id");
                boolean selected = selectedIds.contains(id);
                // The tag layout's root view must be a TextView, or this cast fails.
                TextView tvName = (TextView) view;
                tvName.setText(category.optString("name"));
                tvName.setBackgroundResource(selected ? R.drawable.bg_tag_selected : R.drawable.bg_tag_normal);
                tvName.setTextColor(selected ? 0xFFFFFFFF : 0xFF82634F);
                tvName.setOnClickListener(v -> {
                    // Because id is a Long, this removes by value rather than by index. It returns
                    // false when the id was not chosen, and the id is then added, so tapping id 4
                    // twice adds it and then removes it.
                    if (!selectedIds.remove(id)) {
                        selectedIds.add(id);
                    }
                    // Redraws every tag so the tapped one takes its new background and colour.
                    notifyDataSetChanged();
                });
            }
        };
        RecyclerView rvCategory = findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new GridLayoutManager(this, 3));
        rvCategory.setAdapter(categoryAdapter);

        imageAdapter = new PagedAdapter<String>(R.layout.item_feedback_image, R.layout.item_feedback_image) {
            @Override
            protected void bind(View view, String url) {
                // Glide loads the uploaded URL into the row and shows the placeholder drawable
                // until the image arrives.
                Glide.with(HelpTypeActivity.this).load(url).centerCrop().placeholder(R.drawable.bg_ffffff_16)
                        .into((ImageView) view.findViewById(R.id.iv_image));
                view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                    // Removes the URL from the adapter's own list; showImageCount then redraws the
                    // list and count and may bring the add button back.
                    getItems().remove(url);
                    showImageCount();
                });
            }
        };
        RecyclerView rvImages = findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImages.setAdapter(imageAdapter);

        // Types load once, when the screen opens; a failed request leaves the grid empty and shows
        // a toast.
        HttpUtils.get(DataManager.url + DataManager.getFeedbackTypes, null, onReply(reply -> {
            JSONArray data = reply.optJSONArray("data");
            List<JSONObject> categories = new ArrayList<>();
            // Null data gives an empty list, and an entry that is not an object adds a null.
            for (int i = 0; data != null && i < data.length(); i++) {
                categories.add(data.optJSONObject(i));
            }
            categoryAdapter.setData(categories);
        }));
    }

    /** "N/3" and the add button, which goes once three images are in. */
    private void showImageCount() {
        imageAdapter.notifyDataSetChanged();
        tvSum.setText(imageAdapter.getDataSize() + "/" + MAX_IMAGES);
        llUploadImage.setVisibility(imageAdapter.getDataSize() < MAX_IMAGES ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result with no URI leaves the form as it is.
        if (requestCode != REQ_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked image is copied into the cache and uploaded at once; its URL joins the list.
        File file = new File(getCacheDir(), "feedback_" + System.nanoTime() + ".jpg");
        // The nanoTime name keeps repeated picks from sharing a file. A null stream or read error
        // falls into the catch, which toasts and skips the upload, and both streams close when the
        // block ends.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            ToastUtil.toast(this, "获取图片失败");
            return;
        }
        // The upload reply goes through onReply; the cache file is deleted once a 200 reply
        // arrives.
        HttpUtils.postFile(DataManager.url + DataManager.getFeedbackUpload, file, null, onReply(reply -> {
            file.delete();
            JSONArray urls = reply.optJSONArray("data");
            // URLs are added while fewer than three are held; with two held and two returned, only
            // the first returned URL is kept.
            for (int i = 0; urls != null && i < urls.length() && imageAdapter.getDataSize() < MAX_IMAGES; i++) {
                imageAdapter.getItems().add(urls.optString(i));
            }
            showImageCount();
        }));
    }

    private void submit() {
        JSONObject body = new JSONObject();
        try {
            // The ids go as numbers and the images as URL strings; an empty selection sends an
            // empty array.
            body.put("categoryIds", new JSONArray(selectedIds));
            body.put("content", etContent.getText().toString().trim());
            body.put("contact", etContact.getText().toString().trim());
            body.put("images", new JSONArray(imageAdapter.getItems()));
        } catch (Exception e) {
            // If a put fails, the submit ends with no request and no message.
            return;
        }
        // The server decides whether the form is complete; a non-200 reply's message is toasted
        // and the form stays open.
        HttpUtils.postJson(DataManager.url + DataManager.getFeedbackSubmit, body.toString(), null, onReply(reply -> {
            // The thank-you panel shows for 1.5 s, then the screen closes.
            findViewById(R.id.ll_sucsess).setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1500);
        }));
    }
}
