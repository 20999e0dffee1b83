/*
 * Shows the signed-in user's profile screen and lets the user change the avatar, edit the
 * nickname, open phone binding, and bind or unbind WeChat. Each onResume fills the rows from the
 * shared DataManager.userInfoBean. The avatar path runs from a permission check to a choice
 * dialog, then to the gallery or a camera capture into a MediaStore URI. The picked image is
 * copied into an app file, downscaled, and posted to the server. WeChat binding starts through
 * WechatHelper, whose callback calls bindWx. bindWx, uploadAvatar and noBindWx each write their
 * outcome back into DataManager.userInfoBean. The loadingDialog field is shared, so only the most
 * recently created dialog is the one dismissed.
 */
package com.bravalio.fwtj.android.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.AsyncHttpHelper;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;
import com.bravalio.fwtj.android.utils.WechatHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every tappable row is routed through this class's own onClick, which tells them apart by view
 * id.
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llAvatar;
    private LinearLayout llNickname;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private LinearLayout ll_phone;
    private TextView tv_phone;
    private LinearLayout ll_wx;
    private TextView tv_wx;

    /**
     * Request codes are matched in onActivityResult and onRequestPermissionsResult, so each value
     * must stay distinct.
     */
    private static final int REQ_EDIT_NICKNAME = 1001;
    private static final int REQ_SELECT_GENDER = 1002;
    private static final int REQ_CAMERA = 1003;
    private static final int REQ_GALLERY = 1004;
    /**
     * Used only for the runtime permission request made in checkPermissionsAndShowDialog.
     */
    private static final int REQ_PERMISSION = 2001;

    private ImageView ivBack;

    private File mPhotoFile;
    /**
     * Target URI that the camera app writes into; set in takePicture, read and then cleared in the
     * REQ_CAMERA branch of onActivityResult.
     */
    private Uri mCameraUri;

    /**
     * Explanation dialog shown while the system permission prompt is open; kept as a field so
     * onRequestPermissionsResult can dismiss it.
     */
    private AlertDialog infoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        // 恢复之前保存的 mCameraUri
        if (savedInstanceState != null) {
            // The activity can be recreated while the camera app is in front, and the REQ_CAMERA
            // result can only be handled with this URI, so it is read back under the same key that
            // onSaveInstanceState writes.
            String cameraUriString = savedInstanceState.getString("camera_uri");
            if (cameraUriString != null) {
                mCameraUri = Uri.parse(cameraUriString);
                Log.d("MyActivity", "恢复 mCameraUri: " + mCameraUri.toString());
            }
        }

        // initViews must run first, because setListeners attaches listeners to the views it looks
        // up.
        initViews();
        setListeners();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存 mCameraUri
        if (mCameraUri != null) {
            // When no capture is pending, nothing is stored and the restore in onCreate leaves
            // mCameraUri null.
            outState.putString("camera_uri", mCameraUri.toString());
        }
    }



    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        llAvatar = findViewById(R.id.ll_avatar);
        llNickname = findViewById(R.id.ll_nickname);
        tvNickname = findViewById(R.id.tv_nickname);
        ivAvatar = findViewById(R.id.iv_avatar);//头像
        //ll_phone 根据值来隐藏与显示
        ll_phone = findViewById(R.id.ll_phone);
        tv_phone = findViewById(R.id.tv_phone);
        ll_wx = findViewById(R.id.ll_wx);
        tv_wx = findViewById(R.id.tv_wx);


        // The phone row appears only when the flag is exactly "1"; any other value, including
        // null, hides it.
        if ("1".equals(CommonData.msmLogin)) {
            ll_phone.setVisibility(View.VISIBLE);
        } else {
            ll_phone.setVisibility(View.GONE);
        }

        // Results of the WeChat authorization started in doWechatLogin arrive here; each branch
        // first closes that loading dialog.
        WechatHelper.getInstance().setCallback(new WechatHelper.Callback() {
            @Override
            public void onLoginSuccess() {
                // bindWx creates its own loading dialog, so the authorization dialog is closed
                // before it.
                if (loadingDialog != null) loadingDialog.dismiss();
                // bindWx 里会请求 getWxBind 并展示 tip
                bindWx();
            }

            @Override
            public void onUserCancel() {
                if (loadingDialog != null) loadingDialog.dismiss();
                Toast.makeText(MyActivity.this, "已取消授权", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoginFailed(String msg) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // A null or empty message falls back to a generic "binding failed" text.
                String text = (msg == null || msg.isEmpty()) ? "绑定失败" : msg;
                Toast.makeText(MyActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes changes to the shared user info, such as a new avatar,
        // nickname or binding state, show when this screen returns to the front.
        if (DataManager.userInfoBean != null) {
            //头像
            Glide.with(this)
                    .load(DataManager.userInfoBean.getUserInfo().getAvatar())
                    .into(ivAvatar);
            //昵称
            tvNickname.setText(DataManager.userInfoBean.getUserInfo().getNickname());
            //手机号
            if (!(DataManager.userInfoBean.getUserInfo().getPhone() == null) && !("".equals(DataManager.userInfoBean.getUserInfo().getPhone()))) {
                // Masks the middle four digits of an 11-digit number, for example 12345678901
                // becomes 123****8901 (characters 0–2 and 7–10 are kept).
                tv_phone.setText(DataManager.userInfoBean.getUserInfo().getPhone().substring(0, 3) + "****" + DataManager.userInfoBean.getUserInfo().getPhone().substring(7, 11));
            } else {
                tv_phone.setText("去绑定");
            }
            //微信
            if (!(DataManager.userInfoBean.getUserInfo().getUnionId() == null) && !("".equals(DataManager.userInfoBean.getUserInfo().getUnionId()))) {
                // WeChat counts as bound whenever unionId is non-empty. The placeholder written by
                // bindWx is enough to pass this test.
                tv_wx.setText("已绑定");
            } else {
                tv_wx.setText("去绑定");
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Detaches the callback set in initViews, so the helper keeps no callback that points at
        // this destroyed activity.
        WechatHelper.getInstance().setCallback(null);
        super.onDestroy();
    }

    private void setListeners() {
        ivBack.setOnClickListener(this);
        llAvatar.setOnClickListener(this);
        llNickname.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_wx.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_avatar) {
            // The avatar flow always starts with the permission check, which opens the source
            // chooser either at once or after the grant.
            checkPermissionsAndShowDialog();
        } else if (id == R.id.ll_nickname) {
            try{
                Intent intent = new Intent(this, EditNicknameActivity.class);
                if (tvNickname != null) {
                    // The current text goes to the editor as "current_nickname"; the edited value
                    // returns as "result_nickname" and is handled in onActivityResult.
                    intent.putExtra("current_nickname", tvNickname.getText() == null ? "" : "" + tvNickname.getText());
                }
                // Any exception while starting the editor is shown to the user as a toast rather
                // than rethrown.
                startActivityForResult(intent, REQ_EDIT_NICKNAME);
            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.toast(this,""+e);
            }

        } else if (id == R.id.ll_phone) {
            startActivity(new Intent(this, VerificationPhoneActivity.class));
        } else if (id == R.id.ll_wx) {
            // 点击：如果已绑定（unionId 非空）则提示解绑，否则触发微信授权登录/绑定
            if (DataManager.userInfoBean != null
                    && !(DataManager.userInfoBean.getUserInfo().getUnionId() == null)
                    && !("".equals(DataManager.userInfoBean.getUserInfo().getUnionId()))) {
                // This uses the same non-empty unionId test as onResume. Bound users get the
                // unbind confirmation, and all others start authorization.
                wxNoBind();
            } else {
                doWechatLogin();
            }
        }
    }

    /**
     * Shared by doWechatLogin, uploadAvatar, bindWx and noBindWx; each replaces it, and callbacks
     * dismiss whichever instance is current.
     */
    private LoadingDialog loadingDialog;

    private void doWechatLogin() {
        // The helper is initialised with the application context before each authorization
        // request, so it does not keep this activity.
        WechatHelper.getInstance().init(getApplicationContext());
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        loadingDialog.show();

        // A false return means no request went out, so no callback will close the dialog; it is
        // dismissed here and the user is asked to install the WeChat client.
        boolean ok = WechatHelper.getInstance().sendAuth();
        if (!ok) {
            if (loadingDialog != null) loadingDialog.dismiss();
            Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkPermissionsAndShowDialog() {
        // Both the camera permission and an image-read permission are required before the chooser
        // is shown.
        boolean hasCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean hasMedia;
        // From API 33 (TIRAMISU) image access is checked with READ_MEDIA_IMAGES; older versions
        // use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasMedia = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasMedia = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        if (!hasCamera || !hasMedia) {
            infoDialog = new AlertDialog.Builder(this)
                    .setMessage("相机与媒体权限：拍照或选取相册图片，用于头像上传修改。")
                    .create();
            // The explanation is pinned to the top of the window so it stays visible above the
            // system permission prompt.
            Window window = infoDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.TOP);
            }
            infoDialog.show();
            // The same permission pair is requested as in the check above, and both are requested
            // even if one is already granted.
            ActivityCompat.requestPermissions(
                    this,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES} : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQ_PERMISSION
            );
            // Returns without showing the chooser; onRequestPermissionsResult opens it once every
            // requested permission is granted.
            return;
        }
        showSelectDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION) {
            if (infoDialog != null) {
                infoDialog.dismiss();
            }
            // Any single denial blocks the chooser. An empty grantResults array leaves ok true.
            boolean ok = true;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                showSelectDialog();
            } else {
                Toast.makeText(this, "需要相机和相册权限才能上传头像", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showSelectDialog() {
        // Index 0 opens the gallery; any other index takes a photo.
        String[] items = new String[]{"从相册选择", "拍照"};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        pickFromGallery();
                    } else {
                        takePicture();
                    }
                })
                .show();
    }

    private void pickFromGallery() {
        // Picks from the shared images collection; the chosen item's content URI returns in
        // data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_GALLERY);
    }

    private void takePicture() {
        // Builds a name with a timestamp to the second, such as JPEG_yyyyMMdd_HHmmss.jpg.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";

        // 创建ContentValues对象，用于存储图片信息
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // RELATIVE_PATH is only set from Android Q onward, placing the entry under Pictures/MyApp;
        // older versions omit it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyApp");
        }

        // 直接使用ContentResolver创建URI
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Log.d("MyActivity", "拍照 MediaStore URI: " + (mCameraUri != null ? mCameraUri.toString() : "null"));

        // The MediaStore entry is created before launching the camera, so the capture is written
        // straight into that URI instead of arriving as a thumbnail in the result.
        if (mCameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // The grant flags let the camera app read and write the URI passed in EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            startActivityForResult(intent, REQ_CAMERA);
        } else {
            Toast.makeText(this, "无法创建图片文件", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled or failed result is dropped here, before any request code is checked.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQ_EDIT_NICKNAME) {
            // The key must match the one the nickname editor sets on its result.
            String result = data.getStringExtra("result_nickname");
            if (result != null && result.length() > 0 && tvNickname != null) {
                tvNickname.setText(result);
            }
            return;
        }
        // This code is accepted and ignored.
        if (requestCode == REQ_SELECT_GENDER) {
            return;
        }
        if (requestCode == REQ_CAMERA) {
            // 使用 mCameraUri 作为目标，也就是takePicture方法中创建的URI
            Log.d("MyActivity", "拍照返回 resultCode: " + resultCode);
            Log.d("MyActivity", "拍照返回 mCameraUri: " + (mCameraUri != null ? mCameraUri.toString() : "null"));
            Log.d("MyActivity", "拍照返回 data: " + (data != null ? data.getData() : "null"));

            // 检查mCameraUri是否可用
            if (mCameraUri == null) {
                Toast.makeText(this, "拍照文件为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // The result intent is not used; the image is read from mCameraUri. The finally block
            // clears mCameraUri whether the copy succeeds or fails, so a later result cannot reuse
            // a stale URI.
            try {
                // 复制到本地文件
                File copiedFile = copyUriToFile(mCameraUri);
                // A copied file of zero bytes is treated as a failed capture and is not uploaded.
                if (copiedFile != null && copiedFile.exists() && copiedFile.length() > 0) {
                    Log.d("MyActivity", "拍照文件大小: " + copiedFile.length());
                    uploadAvatar(copiedFile);
                } else {
                    Toast.makeText(this, "拍照文件无效", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MyActivity", "处理拍照文件失败", e);
                Toast.makeText(this, "处理拍照文件失败", Toast.LENGTH_SHORT).show();
            } finally {
                // 清理临时文件引用
                mCameraUri = null;
            }
            return;
        }
        if (requestCode == REQ_GALLERY) {
            // Without a returned URI nothing happens and no message is shown.
            if (data != null && data.getData() != null) {
                try {
                    Uri uri = data.getData();
                    // 复制到本地文件
                    File copiedFile = copyUriToFile(uri);
                    // Unlike the camera branch, this check does not test that the file is
                    // non-empty; compressImage returns a zero-length file unchanged.
                    if (copiedFile != null && copiedFile.exists()) {
                        uploadAvatar(copiedFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies the content behind the URI into a new app file, then returns the result of
     * compressImage, which may be a smaller COMP_ copy instead of that file.
     */
    private File copyUriToFile(Uri uri) throws IOException {
        // A null URI fails like an unreadable one, with an IOException that the callers turn into
        // a toast.
        if (uri == null) {
            throw new IOException("URI is null");
        }

        // 生成文件名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";

        // 使用应用专属外部目录，不可用时退回内部目录
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir can return null when external storage is unavailable, so the
        // internal files directory is used instead.
        if (storageDir == null) {
            storageDir = getFilesDir();
        }

        // Names have second resolution; two copies in the same second share a name, and the second
        // one truncates the first.
        File destFile = new File(storageDir, imageFileName);

        // 初始化streams为null
        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("无法打开输入流");
            }

            out = new FileOutputStream(destFile);

            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // 安全关闭流
            if (in != null) {
                // Each stream is closed separately, and close errors are only printed, so an
                // exception from the copy itself is what reaches the caller.
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 输出文件信息
        Log.d("MyActivity", "copyUriToFile 输出文件: " + destFile.getAbsolutePath() + ", 大小: " + destFile.length());

        // 图片压缩
        return compressImage(destFile);
    }



    /**
     * Downscales the image by a power of two and re-encodes it as JPEG. On any failure it returns
     * the input file unchanged, so callers always get a usable file or the original.
     */
    private File compressImage(File originFile) {
        if (originFile == null || !originFile.exists() || originFile.length() == 0) {
            return originFile;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without loading the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originFile.getAbsolutePath(), options);

            // 无法读取尺寸时保留原图
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return originFile;
            }

            int scale = 1;
            // Doubles the sample size until both sides fall below 1024. For 3000x2000: scale 1
            // gives 3000 (too big), 2 gives 1500 (too big), 4 gives 750x500, so scale is 4. A side
            // of exactly 1024 still halves, because the test is >=.
            while (options.outWidth / scale >= 1024 || options.outHeight / scale >= 1024) {
                scale *= 2;
            }

            options.inJustDecodeBounds = false;
            // The second decode loads pixels at the chosen sample size.
            options.inSampleSize = scale;

            Bitmap bitmap = BitmapFactory.decodeFile(originFile.getAbsolutePath(), options);
            if (bitmap == null) {
                return originFile;
            }

            // The output sits next to the original in the external pictures directory, with a
            // COMP_ prefix.
            File destFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "COMP_" + originFile.getName());
            try (OutputStream out = new FileOutputStream(destFile)) {
                // Quality 80 re-encodes to JPEG, whatever format the source was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }

            // The bitmap's pixel memory is released as soon as the encoded file is written.
            bitmap.recycle();

            if (destFile.exists() && destFile.length() > 0) {
                // The uncompressed copy is deleted only after the compressed file has been written
                // with a non-zero size.
                originFile.delete();
                return destFile;
            }

            return originFile;
        } catch (Exception e) {
            e.printStackTrace();
            return originFile;
        }
    }

    // 上传头像
    private void uploadAvatar(File file) {
        // 显示加载框
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        loadingDialog.show();
        // Posts the file to the avatar-update endpoint with no extra parameters; the dialog shown
        // above is dismissed in both callbacks.
        HttpUtils.postFile(DataManager.url+DataManager.getAvatarUpdate, file, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseJson) {
                // 隐藏加载框
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                try {
                    Gson gson=new Gson();
                    UploadAvatarBean bean=gson.fromJson(responseJson,UploadAvatarBean.class);
                    // A code of 200 means data carries the new image URL; any other code shows the
                    // server's message instead.
                    if (bean.getCode()==200){
                        //获取服务器返回的图片URL
                        String imageUrl=bean.getData();
                        runOnUiThread(() -> {
                            // 使用新URL加载图片
                            Glide.with(MyActivity.this)
                                    .load(imageUrl)
                                    .into(ivAvatar);
                            // Writing the URL into the shared user info keeps the new avatar when
                            // onResume reloads it.
                            DataManager.userInfoBean.getUserInfo().setAvatar(imageUrl);
                            Toast.makeText(MyActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }
                    // Reached only for non-200 codes, because the success branch returns first.
                    runOnUiThread(() -> {
                        Toast.makeText(MyActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Toast.makeText(MyActivity.this, "上传失败"+e, Toast.LENGTH_SHORT).show();
                    });
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Network failures dismiss the dialog and show the error text after a fixed
                // prefix.
                runOnUiThread(() -> {
                    // 隐藏加载框
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(MyActivity.this, "网络请求失败"+errorMessage, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    // 微信绑定
    public void bindWx() {
        // 显示加载框
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        loadingDialog.show();
        Map<String,Object> params=new HashMap<>();
        // Sends the value stored under "wx_code" (empty string if absent) as the only field, named
        // "code", in a JSON body.
        params.put("code",SpUtils.getString("wx_code",""));
        JSONObject jsonObject=new JSONObject(params);
        String json=jsonObject.toString();
        // 发送HTTP请求
        AsyncHttpHelper.postAsync(DataManager.url + DataManager.getWxBind, json, new AsyncHttpHelper.AsyncCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    // 隐藏加载框
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt returns 0 when "code" is missing, so such a response falls into
                        // the message branch.
                        if (jsonObject.optInt("code") == 200) {
                            ToastUtil.toast(MyActivity.this, "绑定成功");
                            tv_wx.setText("已绑定");
                            // The response is not read for an id, so a fixed non-empty marker is
                            // stored; this is enough for onResume and onClick to treat the account
                            // as bound.
                            DataManager.userInfoBean.getUserInfo().setUnionId("已绑定");
                        } else {
                            ToastUtil.toast(MyActivity.this, jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        ToastUtil.toast(MyActivity.this, e.toString());
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    // 隐藏加载框
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.toast(MyActivity.this,error);
                });
            }
        });
    }

    // 微信解绑
    public void wxNoBind() {
        // Builds an unbind confirmation from a custom layout. Cancel only closes the dialog, and
        // the bind button closes it and then calls noBindWx.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // 创建自定义布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wx_bind, null);

        // 获取控件
        TextView tvCancel = view.findViewById(R.id.tv_cancle);
        TextView tvBind = view.findViewById(R.id.tv_bind);

        // 设置点击事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                noBindWx();
            }
        });

        // 设置自定义布局到对话框
        dialog.setView(view, 0, 0, 0, 0);

        // 显示对话框
        dialog.show();

        // 设置对话框背景
        Window window = dialog.getWindow();
        if (window != null) {
            // The background is set after show(), once the dialog has a window; the null check
            // covers getWindow() returning null.
            window.setBackgroundDrawableResource(R.drawable.bg_fff_16);
        }
    }

    /**
     * Asks the server to remove the WeChat binding; this is reached from the confirmation in
     * wxNoBind.
     */
    public void noBindWx() {
        // 显示加载框
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        // The unbind request carries an empty body.
        loadingDialog.show();
        // 发送HTTP请求
        AsyncHttpHelper.postAsync(DataManager.url + DataManager.getWxNoBind, "", new AsyncHttpHelper.AsyncCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    // 隐藏加载框
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("code") == 200) {
                            ToastUtil.toast(MyActivity.this, "解绑成功");
                            // Clearing unionId to an empty string makes onClick send the next tap
                            // on the row to doWechatLogin, and onResume show "去绑定".
                            DataManager.userInfoBean.getUserInfo().setUnionId("");
                            tv_wx.setText("去绑定");
                        } else {
                            ToastUtil.toast(MyActivity.this, jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        ToastUtil.toast(MyActivity.this, e.toString());
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    // 隐藏加载框
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.toast(MyActivity.this,error);
                });
            }
        });
    }

    /**
     * Gson maps the upload response into this type: code is the status, data the new avatar URL,
     * and message the text shown for non-200 codes.
     */
    public static class UploadAvatarBean {

        private int code;
        private String data;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
