/*
 * Shows one gallery item's preview and description from intent extras, and lets the user exchange
 * points for a downloadable copy that is saved to the device's photo gallery. A download tap runs
 * a fixed chain: startDownload checks or requests storage permission, checkAndDownload fetches
 * user info, and checkPointAndTimes compares the user's points and today's download count with
 * their limits. Then requestExchange asks the server for the image URL, and downloadImage fetches
 * the bitmap and saves it on a worker thread. The per-day counter in SpUtils is raised, and the
 * short confirmation tip shown, only after a successful save. A main-thread handler carries the
 * save result back to the UI and times the tip, and it is emptied in onDestroy.
 */
package com.bravalio.fwtj.android.activity;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.GalleryExchangeBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.listener.CommonListener;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.SpUtils;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 风物图鉴详情页
 */
public class GalleryDetailActivity extends BaseActivity {

    private ImageView ivPhoto;
    private TextView tvIntro;
    private TextView tvDownloadPoint;
    private LinearLayout llDownload;
    private LinearLayout llDownloadTip;

    /**
     * Appended to the exchange URL; it is 0 when the id extra is missing.
     */
    private long itemId = 0;
    /**
     * Used only for the Glide preview; the saved image comes from the URL in the exchange
     * response.
     */
    private String coverThumb = "";
    /**
     * Points needed per download; shown in the price label and compared with the user's points. A
     * missing extra gives 0.
     */
    private int exchangePoint = 0;

    /** 每天最多下载次数 */
    private static final int MAX_DOWNLOAD_PER_DAY = 5;
    /**
     * Request code that ties requestStoragePermission to its result in onRequestPermissionsResult.
     */
    private static final int REQ_STORAGE = 1001;

    /**
     * Bound to the main looper, so work posted from the save thread runs where views can be
     * touched; the save result and the tip timer both use it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);

        // Missing extras fall back to 0 for the numbers and to null for the strings; an intro that
        // is blank after trimming counts as missing.
        itemId = getIntent().getLongExtra("id", 0);
        coverThumb = getIntent().getStringExtra("coverThumb");
        exchangePoint = getIntent().getIntExtra("exchangePoint", 0);
        String title = getIntent().getStringExtra("title");
        String subtitle = getIntent().getStringExtra("intro");

        ivPhoto = findViewById(R.id.iv_photo);
        tvIntro = findViewById(R.id.tv_intro);
        tvDownloadPoint = findViewById(R.id.tv_download_point);
        llDownload = findViewById(R.id.ll_download);
        llDownloadTip = findViewById(R.id.ll_download_tip);

        // 加载图片（用 coverThumb 预览）
        Glide.with(this)
                .load(coverThumb)
                .placeholder(R.drawable.bg_home_ad)
                .into(ivPhoto);

        // 简介：优先用 intro，fallback title
        tvIntro.setText(subtitle != null && !subtitle.trim().isEmpty() ? subtitle : (title != null ? title : ""));

        // 下载所需积分
        tvDownloadPoint.setText("(" + exchangePoint + "积分/次)");

        // 返回按钮
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下载按钮
        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    /** 检查权限 → 获取用户信息 → 检查积分次数 → 下载保存 */
    private void startDownload() {
        // When permission is missing, the chain pauses here and resumes from
        // onRequestPermissionsResult only if every requested permission is granted.
        if (!checkStoragePermission()) {
            requestStoragePermission();
        } else {
            checkAndDownload();
        }
    }

    /** 检查存储权限 */
    private boolean checkStoragePermission() {
        // Android 13 and later checks READ_MEDIA_IMAGES, Android 10 to 12 checks
        // READ_EXTERNAL_STORAGE alone, and Android 9 and earlier also needs
        // WRITE_EXTERNAL_STORAGE, which the file-based save path for those versions uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            return checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+
            return checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10-11
            return checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 9 及以下
            return checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** 请求存储权限 */
    private void requestStoragePermission() {
        // Requests the same permissions that checkStoragePermission tests at each API level, so a
        // full grant makes that check pass on the next tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, REQ_STORAGE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_STORAGE);
        } else {
            requestPermissions(new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, REQ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_STORAGE) {
            // An empty result array counts as denied; otherwise every entry must be granted.
            boolean allGranted = grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0];
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                checkAndDownload();
            } else {
                Toast.makeText(this, "未授权存储权限，无法下载图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 获取用户信息 → 检查积分次数 → 执行下载 */
    private void checkAndDownload() {
        // The callback that fires decides the path: success and failure both run the points and
        // count check before downloading, while onLogin only asks the user to sign in.
        CommonData.getUserInfo(this, new CommonListener() {
            @Override
            public void onSuccess() {
                // 检查积分和次数
                if (!checkPointAndTimes()) return;
                downloadAndSave();
            }

            @Override
            public void onLogin() {
                Toast.makeText(GalleryDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String msg) {
                // 获取不到用户信息时仍尝试下载
                if (checkPointAndTimes()) {
                    // On failure the check uses whatever DataManager.userInfoBean already holds;
                    // if that is null the user's points count as 0, so the download goes ahead
                    // only when exchangePoint is 0 or less.
                    downloadAndSave();
                }
            }
        });
    }

    /** 检查积分是否足够、次数是否超限 */
    private boolean checkPointAndTimes() {
        // 取用户积分
        int userPoint = 0;
        // A missing user info object, or a missing inner user info, leaves userPoint at 0 instead
        // of throwing.
        if (DataManager.userInfoBean != null && DataManager.userInfoBean.getUserInfo() != null) {
            userPoint = DataManager.userInfoBean.getUserInfo().getPoint();
        }

        // 1. 积分检查
        if (userPoint < exchangePoint) {
            // Example: with exchangePoint 30 and userPoint 12, the toast reports a shortfall of 18
            // points and the chain stops.
            Toast.makeText(this, "积分不足，还差" + (exchangePoint - userPoint) + "积分", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 2. 每日次数检查
        int todayCount = getTodayDownloadCount();
        // The limit is checked before the exchange request, but the count rises only after a
        // successful save, so failed exchanges or saves do not use up a daily slot; with 5 saves
        // already today, the sixth attempt stops here.
        if (todayCount >= MAX_DOWNLOAD_PER_DAY) {
            Toast.makeText(this, "今日下载次数已达上限(" + MAX_DOWNLOAD_PER_DAY + "次)", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /** 获取今天已下载次数 */
    private int getTodayDownloadCount() {
        // Returns 0 when nothing has been recorded under today's key.
        String key = todayKey();
        return SpUtils.getInt(key, 0);
    }

    /** 记录今日下载次数 +1 */
    private void increaseTodayDownloadCount() {
        // A read-modify-write of the counter; its only caller is the save-result runnable on the
        // main thread.
        String key = todayKey();
        int count = getTodayDownloadCount();
        SpUtils.putInt(key, count + 1);
    }

    private String todayKey() {
        // Builds gallery_dl_ followed by the eight-digit year, month and day in the device's
        // default time zone, so the count starts again from 0 when the calendar date changes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return "gallery_dl_" + sdf.format(new Date());
    }

    /** 调用下载兑换接口，返回下载图片URL，用 Glide 下载并保存到相册 */
    private void downloadAndSave() {
        // 调用兑换接口
        requestExchange();
    }

    /**
     * Posts an empty JSON object to the exchange endpoint, with itemId appended directly to the
     * path.
     */
    private void requestExchange() {
        // 积分和次数已由 checkAndDownload 校验完毕，直接请求接口
        String url = DataManager.url + DataManager.galleryExchange + itemId;

        HttpUtils.postJson(url, "{}", null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Responses that arrive while the screen is finishing or destroyed are dropped, so
                // no toast or Glide load starts for a closed activity.
                if (isFinishing() || isDestroyed()) return;
                try {
                    GalleryExchangeBean bean = new Gson().fromJson(response, GalleryExchangeBean.class);
                    // Success needs a parsed body, code 200, a data object and a non-null download
                    // URL. In any other case the user sees the server message if there is one, or
                    // else a generic retry message.
                    if (bean != null && bean.getCode() == 200 && bean.getData() != null
                            && bean.getData().getDownloadImage() != null) {
                        String imageUrl = bean.getData().getDownloadImage();
                        runOnUiThread(() -> downloadImage(imageUrl));
                    } else {
                        runOnUiThread(() -> {
                            String msg = (bean != null && bean.getMessage() != null) ? bean.getMessage() : "兑换失败，请稍后重试";
                            Toast.makeText(GalleryDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        });
                    }
                } catch (Exception e) {
                    // Parse errors are logged, and the user sees a failure message.
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(GalleryDetailActivity.this, "兑换失败，请稍后重试", Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onFailure(String error) {
                // The same closed-activity guard as in onSuccess, applied before the failure
                // toast.
                if (isFinishing() || isDestroyed()) return;
                runOnUiThread(() -> {
                    Toast.makeText(GalleryDetailActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void downloadImage(String imageUrl) {
        // Glide delivers onResourceReady on the main thread, so JPEG compression and file writing
        // move to a new thread, and the outcome is posted back through the main-looper handler.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final boolean success = saveBitmapToGallery(resource);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            // The daily count is raised only here, after the image
                                            // has actually been stored.
                                            increaseTodayDownloadCount();
                                            showDownloadTip();
                                        } else {
                                            Toast.makeText(GalleryDetailActivity.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed image fetch shows its own message and leaves the daily count
                        // unchanged.
                        Toast.makeText(GalleryDetailActivity.this, "图片加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 保存图片到系统相册 */
    private boolean saveBitmapToGallery(Bitmap bitmap) {
        try {
            // A millisecond timestamp keeps file names distinct between saves: FWTJ_, then the
            // current time in milliseconds, then .jpg.
            String fileName = "FWTJ_" + System.currentTimeMillis() + ".jpg";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore
                ContentValues values = new ContentValues();
                // On Android 10 and later, the image is inserted through MediaStore under the
                // Pictures/风物图鉴 relative path, so no file path is built; a null Uri from insert
                // means the entry was not created and the save reports failure.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/风物图鉴");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) return false;
                // try-with-resources closes the stream, and a JPEG quality of 100 asks the encoder
                // for its highest quality.
                try (OutputStream os = getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                }
            } else {
                // Android 9 及以下
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "风物图鉴");
                // Before Android 10, the file is written directly into the public Pictures folder,
                // and the subfolder is created first if needed; if mkdirs fails, the save returns
                // false.
                if (!dir.exists()) {
                    if (!dir.mkdirs()) return false;
                }
                File file = new File(dir, fileName);
                try (java.io.FileOutputStream fos = new java.io.FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                // Asks the media scanner to index the new file so gallery apps list it; the scan
                // is not waited for.
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the content resolver, the stream or file I/O is printed and
            // reported as a failed save.
            return false;
        }
    }

    /** 显示下载提示，1.5秒后自动隐藏 */
    private void showDownloadTip() {
        llDownloadTip.setVisibility(View.VISIBLE);
        // Removes any pending hide left by an earlier tip, so the new tip stays up for the full
        // 1500 ms; this also clears every other pending task on the shared handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llDownloadTip.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending hide, so it cannot run against this activity's views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
