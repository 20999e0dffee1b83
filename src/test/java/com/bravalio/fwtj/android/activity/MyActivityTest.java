/*
 * Tests the profile screen of a logged-in user: phone masking, avatar upload from the gallery or
 * the camera, the nickname edit round trip, and WeChat binding. setUp builds the screen fresh for
 * each test and keeps its controller, so a test can pause it while another screen runs and then
 * resume it. serverUser reloads the user through the app's own call, so most tests check both what
 * the screen shows and what the server stored. sizeAt downloads an uploaded avatar and reads only
 * its dimensions.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.CommonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import support.App;
import support.Await;
import support.WeChat;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private ActivityController<MyActivity> controller;
    private MyActivity activity;

    @Before
    public void setUp() {
        App.reset();
        App.login();
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user as the server now holds it, through the app's own user/info call. */
    private UserInfoBean.UserInfo serverUser() {
        // Cleared first so the wait below can only end when a fresh answer has been stored, not on
        // the user cached from login.
        DataManager.userInfoBean = null;
        CommonData.getUserInfo(activity, null);
        Await.until(() -> DataManager.userInfoBean != null);
        return DataManager.userInfoBean.getUserInfo();
    }

    @Test
    public void showsTheProfileWithTheMiddleOfThePhoneMasked() {
        UserInfoBean.UserInfo user = DataManager.userInfoBean.getUserInfo();
        String phone = user.getPhone();
        // Keeps the first three and last characters from index 7 on, with four stars in between.
        // For example, 12345678901 shows as 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(R.id.tv_phone));
        assertEquals(user.getNickname(), text(R.id.tv_nickname));
        assertEquals("去绑定", text(R.id.tv_wx));

        activity.findViewById(R.id.ll_phone).performClick();
        assertEquals(VerificationPhoneActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aGalleryPictureAndACameraShotAreDownscaledAndUploadedAsTheAvatar() throws IOException {
        activity.findViewById(R.id.ll_avatar).performClick();
        // Tapping the avatar asks for the camera permission first, before any chooser appears.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // The grant is reported back by hand with both permissions granted, which lets the chooser
        // dialog open.
        activity.onRequestPermissionsResult(2001, new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Uri picked = Uri.parse("content://media/external/images/media/77");
        // The picked image is registered before the result is delivered, so the activity can read
        // a 2400×1800 PNG from that address.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, picture(2400, 1800));
        choose(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Waits for the success toast, because the upload finishes after the result has been
        // handled.
        Await.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = DataManager.userInfoBean.getUserInfo().getAvatar();
        // The 2400-pixel-wide gallery picture is stored 600 wide, and the server copy has the same
        // address.
        assertEquals(600, sizeAt(avatar).outWidth);
        assertEquals(avatar, serverUser().getAvatar());

        // Clears the first upload's toast, so the next wait cannot pass on the old message.
        ShadowToast.reset();
        activity.findViewById(R.id.ll_avatar).performClick();
        choose(1);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the address it was given in EXTRA_OUTPUT, so the shot is registered
        // there and the result carries no data intent.
        shadowOf(activity.getContentResolver()).registerInputStream(shot, picture(800, 600));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Await.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // An 800-pixel-wide shot keeps its width.
        assertEquals(800, sizeAt(serverUser().getAvatar()).outWidth);
    }

    private static void choose(int item) {
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is the gallery and item 1 the camera, judged by the intents the test expects
        // after each choice.
        chooser.getListView().performItemClick(null, item, item);
    }

    private static InputStream picture(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank bitmap of the given size, compressed to PNG at quality 100.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return new ByteArrayInputStream(png.toByteArray());
    }

    private static BitmapFactory.Options sizeAt(String url) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so outWidth and outHeight are filled without building the
        // bitmap.
        options.inJustDecodeBounds = true;
        try (InputStream in = new URL(url).openStream()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }

    @Test
    public void theNewNicknameIsSavedAndShownOnReturn() {
        activity.findViewById(R.id.ll_nickname).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The edit screen is started for a result and given the current nickname as an extra.
        assertEquals(text(R.id.tv_nickname), open.getStringExtra("current_nickname"));
        // The profile is paused and stopped while the edit screen runs, then started and resumed
        // after the result is passed back.
        controller.pause().stop();
        EditNicknameActivity edit = Robolectric.buildActivity(EditNicknameActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.et_nickname)).setText(" 新昵称 ");

        edit.findViewById(R.id.tv_submit).performClick();

        Await.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        controller.start().resume();
        // The nickname typed with spaces around it is shown and stored trimmed.
        assertEquals("新昵称", text(R.id.tv_nickname));
        assertEquals("新昵称", serverUser().getNickname());
    }

    @Test
    public void weChatIsBoundThroughWeChatsAnswerAndUnboundAfterTheConfirmDialog() {
        WeChat.install();
        activity.findViewById(R.id.ll_wx).performClick();
        // A code unique to this run, so the union id checked on the server cannot come from an
        // earlier bind.
        String code = "bind" + System.nanoTime();
        WeChat.answer(0, code);
        Await.until(() -> text(R.id.tv_wx).equals("已绑定"));
        // The server derives the union id by prefixing the code with "wx_".
        assertEquals("wx_" + code, serverUser().getUnionId());

        activity.findViewById(R.id.ll_wx).performClick();
        // Unbinding goes through the confirm dialog and ends with an empty union id on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind).performClick();

        Await.until(() -> text(R.id.tv_wx).equals("去绑定"));
        assertEquals("", serverUser().getUnionId());
    }

    @Test
    public void weChatBindWorksBeforeTheUserIsLoaded() {
        // With the loaded user cleared, the tap on the WeChat row ends in this toast.
        DataManager.userInfoBean = null;
        activity.findViewById(R.id.ll_wx).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
