/*
 * Exercises picture downloads on GalleryDetailActivity: the permission request, the point exchange
 * on the server, the daily download counter kept in SpUtils, and the JPEG written through the
 * content resolver. Setup rewards a sign-in so the user has points, and it routes the resolver's
 * first insert URI into an in-memory stream so that the saved bytes can be decoded and compared
 * with the server's original picture. The first test goes through the main screen and the gallery
 * list; the second opens the detail directly with chosen id and price extras, to reach each
 * refusal path.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import support.App;
import support.Await;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class GalleryDetailActivityTest {

    /**
     * Collects the bytes the activity writes to the inserted MediaStore row; it is registered
     * fresh in every setUp.
     */
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        App.reset();
        App.login();
        // Grants the sign-in reward on the server; the first test spends 10 of these points on one
        // download and then finds none left.
        App.post("/api/v1/point/reward", "{\"type\":\"sign_in\"}");
        // Robolectric's resolver has no MediaStore: the first insert of a test answers .../1.
        resolver().registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
    }

    private static ShadowContentResolver resolver() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    }

    /**
     * Builds the detail screen as the list would start it, with the id, title and exchangePoint
     * extras, and grants READ_MEDIA_IMAGES so that a download click goes straight to the exchange.
     */
    private static GalleryDetailActivity open(long id, int exchangePoint) {
        Intent intent = new Intent().putExtra("id", id).putExtra("title", "图").putExtra("exchangePoint", exchangePoint);
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return detail;
    }

    /**
     * Same key shape the app counts daily downloads under, one key per calendar day in the default
     * time zone; a test running across midnight would read a different key.
     */
    private static String todayKey() {
        return "gallery_dl_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Toasts appear after network replies, so the test polls until the latest toast carries the
     * expected text.
     */
    private static void awaitToast(String text) {
        Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadExchangesThePictureAndSavesItAsAJpegInPictures() throws IOException {
        MainActivity main = Screens.main();
        main.findViewById(R.id.tab_inventory).performClick();
        RecyclerView categories = main.findViewById(R.id.rv_gallery);
        // More than 3 children are needed before the fourth category can be clicked.
        Await.until(() -> categories.getChildCount() > 3);
        categories.getChildAt(3).performClick();
        GalleryItemListActivity list = Robolectric.buildActivity(GalleryItemListActivity.class, App.nextStarted(main)).setup().get();
        RecyclerView items = list.findViewById(R.id.rv_gallery_item);
        Await.until(() -> items.getChildCount() == 4);
        items.getChildAt(0).performClick();
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, App.nextStarted(list)).setup().get();
        assertEquals("果木炉火，皮脆肉嫩", ((TextView) detail.findViewById(R.id.tv_intro)).getText().toString());
        assertEquals("(10积分/次)", ((TextView) detail.findViewById(R.id.tv_download_point)).getText().toString());

        detail.findViewById(R.id.ll_download).performClick();
        // Permission is not granted yet, so the first click only asks for it; the test grants it
        // and delivers the result with the request code the activity used.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The download tip appears once saving has finished, so the resolver and the stream can be
        // inspected safely after this point.
        Await.until(() -> detail.findViewById(R.id.ll_download_tip).getVisibility() == View.VISIBLE);
        ShadowContentResolver.InsertStatement insert = resolver().getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Pictures/风物图鉴", insert.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] jpeg = saved.toByteArray();
        // A JPEG begins with the FF D8 start-of-image marker, which shows the PNG source was
        // re-encoded rather than copied.
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Bitmap original = BitmapFactory.decodeStream(new URL(DataManager.url + "/files/picture-114.png").openStream());
        assertEquals(original.getWidth(), picture.getWidth());
        assertEquals(original.getHeight(), picture.getHeight());
        int want = original.getPixel(9, 9);
        int got = picture.getPixel(9, 9);
        // Shifts 0, 8 and 16 compare the blue, green and red bytes of the ARGB pixel; each may
        // differ by up to 3, because JPEG is lossy, while alpha is not compared.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((want >> shift & 0xff) - (got >> shift & 0xff)) < 4);
        }

        // A successful download raises today's counter from 0 to 1.
        assertEquals(1, SpUtils.getInt(todayKey(), 0));

        // The server took the 10 points: the next download finds none left.
        detail.findViewById(R.id.ll_download).performClick();
        // With no points left after the exchange, the app shows the shortfall of 10 and writes no
        // second image.
        awaitToast("积分不足，还差10积分");
        assertEquals(1, resolver().getInsertStatements().size());
    }

    @Test
    public void theDailyLimitARefusedExchangeAndARefusedPermissionAreTold() {
        // A count of 5 already reaches the daily limit, so the click is refused locally before any
        // exchange.
        SpUtils.putInt(todayKey(), 5);
        GalleryDetailActivity detail = open(114, 10);
        detail.findViewById(R.id.ll_download).performClick();
        awaitToast("今日下载次数已达上限(5次)");

        // A price seen earlier (10) passes the local check; the server charges 30 and refuses.
        SpUtils.putInt(todayKey(), 4);
        detail = open(101, 10);
        detail.findViewById(R.id.ll_download).performClick();
        // The server's price of 30 less the user's 10 points gives the shortfall of 20 shown in
        // the toast.
        awaitToast("积分不足，还差20积分");

        // Request code 1001 is delivered with a denial, to check the toast on that path.
        detail.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权存储权限，无法下载图片", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        assertTrue(resolver().getInsertStatements().isEmpty());
        // Neither refusal counts as a download: no image was inserted and the counter is still 4.
        assertEquals(4, SpUtils.getInt(todayKey(), 0));
    }
}
