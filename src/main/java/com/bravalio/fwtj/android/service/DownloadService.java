/*
 * Started service that reads the url, fileName and packageName extras and runs
 * DownloadInstallManager.downloadApk, rebroadcasting its events as app broadcasts. Progress goes
 * out as "ACTION_DATA_READY" with type 1 and a "process" percentage. Completion goes out as the
 * same action with type 2, followed by a separate "DOWNLOAD_COMPLETE" broadcast carrying filePath.
 * The service stops itself on completion or failure and releases the manager in onDestroy.
 */
package com.bravalio.fwtj.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    private static final String CHANNEL_ID = "download_channel";
    private static final int NOTIFICATION_ID = 1001;

    private DownloadInstallManager downloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String url = intent.getStringExtra("url");
            String fileName = intent.getStringExtra("fileName");
            String packageName = intent.getStringExtra("packageName");

            // Each start command creates a new manager and replaces the previous reference, and
            // onDestroy releases only the latest one.
            downloadManager = new DownloadInstallManager(getApplicationContext(), packageName);

            Log.e(TAG, "url=" + url);
            Log.e(TAG, "fileName=" + fileName);

            // If url or fileName is missing, nothing starts and the service keeps running.
            if (url != null && fileName != null) {
                startDownload(url, fileName);
            }
        }

        // START_STICKY lets the system restart the service after it is killed, redelivering a null
        // intent, which the check above skips.
        return START_STICKY;
    }

    private void startDownload(String url, String fileName) {

        // If the package is already installed, downloadApk opens it and calls no listener method,
        // so the service does not stop itself.
        downloadManager.downloadApk(url, fileName, new DownloadInstallManager.DownloadListener() {

            @Override
            public void onDownloadStart(long downloadId) {
                Log.e(TAG, "开始下载");
            }

            @Override
            public void onDownloadProgress(long downloadId, int progress) {
                Log.e(TAG, "下载中" + progress);

                Intent intent = new Intent("ACTION_DATA_READY"); //这里的返回要注册广播相同的action

                // The value is stored as a long, so receivers must read "process" with
                // getLongExtra; for example, 25 becomes 25L. This callback runs on the polling
                // thread.
                intent.putExtra("process", Long.parseLong(progress + ""));

                intent.putExtra("type", 1);

                sendBroadcast(intent); //发送广播
            }

            @Override
            public void onDownloadComplete(long downloadId, String filePath) {
                Log.e(TAG, "下载完成" + filePath);
                Intent intent = new Intent("ACTION_DATA_READY"); //这里的返回要注册广播相同的action
                intent.putExtra("type", 2);
                sendBroadcast(intent); //发送广播

                Intent completeIntent = new Intent("DOWNLOAD_COMPLETE");
                completeIntent.putExtra("filePath", filePath);
                sendBroadcast(completeIntent);

                // Stopping triggers onDestroy, which releases the manager and unregisters its
                // receiver.
                stopSelf();
            }

            @Override
            public void onDownloadFailed(long downloadId, String error) {
                Log.e(TAG, "下载失败：" + error);
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
