/*
 * Runs the in-app update from the dialog on the main screen through to installing the APK. Tapping
 * update records a start of DownloadService, which queues a request with the system
 * DownloadManager. The test plays the DownloadManager's part: it reports byte counts, writes the
 * file and broadcasts completion. It then checks the dialog's progress text, that the service
 * stops itself, and which settings or install activity starts.
 */
package com.bravalio.fwtj.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.MainActivity;
import com.bravalio.fwtj.android.dialog.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import support.App;
import support.Await;
import support.Screens;
import support.Stubs;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The application context; DownloadManager, the package manager and the started-activity queue
     * are all read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateDialog dialog;

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    /**
     * Reads the dialog's percentage text; dialog must already have been found by the polling in
     * the test.
     */
    private String progress() {
        return ((TextView) dialog.findViewById(R.id.tv_propress)).getText().toString();
    }

    /** Taps "update now" and runs the download service the tap starts. */
    private DownloadService updateNow(MainActivity activity) {
        dialog.findViewById(R.id.btn_update_now).performClick();
        // Robolectric only records the service start, so the service is built from that same
        // intent and driven through onCreate and onStartCommand (flags 0, start id 1) to run it.
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start);
        return service.create().startCommand(0, 1).get();
    }

    @Test
    public void updateNowDownloadsTheApkAndAsksToInstallIt() throws Exception {
        MainActivity activity = Screens.main();
        // Polls all shown dialogs until one is an UpdateDialog; if several are shown, the last one
        // in the list is kept.
        Await.until(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof UpdateDialog) {
                    dialog = (UpdateDialog) shown;
                }
            }
            return dialog != null;
        });
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_mart).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_size)).getText().toString().contains("12"));

        DownloadService service = updateNow(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_propress).getVisibility());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The last queued request is the one this tap made.
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
        String url = shadowRequest.getUri().toString();
        // A prefix match, so anything after the file path in the URL is accepted.
        assertTrue(url, url.startsWith(Stubs.url() + "/files/fwtj-1.0.1.apk"));

        // The system's DownloadManager: a third of the bytes in, then the whole file.
        byte[] apk;
        // Fetches the served bytes itself, so the file written later has the exact served contents
        // and size.
        try (InputStream in = new URL(url).openStream()) {
            apk = in.readAllBytes();
        }
        // The total is set to three files' worth and the bytes so far to one, so progress is 1/3,
        // shown as "33%".
        shadowRequest.setTotalSize(apk.length * 3L);
        shadowRequest.setBytesSoFar(apk.length);
        shadowRequest.setStatus(DownloadManager.STATUS_RUNNING);
        Await.until(() -> progress().equals("33%"));

        // The file is written to the request's destination before success is reported, because the
        // second tap looks for it there.
        File file = new File(shadowRequest.getDestination().getPath());
        Files.write(file.toPath(), apk);
        shadowRequest.setBytesSoFar(apk.length * 3L);
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the request's id, which is what ties it to this download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowRequest.getId()));
        // Completion must move the text to 100% and end the service.
        Await.until(() -> progress().equals("100%"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Installing from unknown sources is not allowed yet: its setting opens.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // Allowed now; a second tap finds the file there and installs it through the FileProvider.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        DownloadService again = updateNow(activity);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Expects the fileprovider authority, then the app_download path, then the downloaded
        // file's name.
        assertEquals("content://com.bravalio.fwtj.android.fileprovider/app_download/" + file.getName(),
                install.getData().toString());
        // The second service also stops itself once the install has started.
        assertTrue(shadowOf(again).isStoppedBySelf());
    }
}
