/*
 * Downloads an APK through the system DownloadManager, hands the finished file to InstallUtils for
 * installation, and reports start, progress, completion and failure to one DownloadListener.
 * downloadApk first checks whether the target package is installed and, if it is, launches it
 * instead of downloading. Otherwise it reuses an existing file or enqueues a download, records the
 * id-to-path pair in downloadMap, registers a completion receiver and starts a polling thread. The
 * polling thread reports progress once per second, while the broadcast receiver reports completion
 * and starts the install. release unregisters the receiver and clears the map.
 */
package com.bravalio.fwtj.android.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * APK 下载 + 安装通用类
 */
public class DownloadInstallManager {
    private static final String TAG = "DownloadInstallManager";

    private Context mContext;
    private DownloadManager downloadManager;
    /**
     * Keys are DownloadManager ids. An entry is added on enqueue and removed once the completion
     * broadcast for that id has been handled.
     */
    private Map<Long, String> downloadMap; // downloadId -> filePath
    /**
     * Created lazily by registerReceiver; null means no receiver is registered.
     */
    private DownloadCompleteReceiver receiver;
    /**
     * Replaced by every downloadApk call. The polling threads and the receiver read it when an
     * event occurs, so the latest listener receives events for every pending download.
     */
    private DownloadListener listener;
    private String packageName;

    public interface DownloadListener {
        void onDownloadStart(long downloadId);

        void onDownloadProgress(long downloadId, int progress);

        void onDownloadComplete(long downloadId, String filePath);

        void onDownloadFailed(long downloadId, String error);
    }

    /**
     * packageName is the app that downloadApk looks for; when that app is installed, downloadApk
     * opens it instead of downloading. getSystemService may return null, which makes downloadApk
     * fail early.
     */
    public DownloadInstallManager(Context context, String packageName) {
        this.mContext = context;
        this.packageName = packageName;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadMap = new HashMap<>();
    }

    /**
     * 下载 APK 并自动安装；应用已安装时直接打开
     */
    public long downloadApk(String apkUrl, String fileName, DownloadListener listener) {
        // Stored before any check, so even the early failures below report to this listener.
        this.listener = listener;

        // Without a DownloadManager service, the call fails at once with id -1.
        if (downloadManager == null) {
            if (listener != null) listener.onDownloadFailed(-1, "DownloadManager is null");
            return -1;
        }

        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));

            // 获取下载目录
            File downloadDir;
            // On Android 10 and later, the app-specific external Downloads folder is used, which
            // needs no storage permission. Older versions write to the shared public Downloads
            // folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                downloadDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else {
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            }
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files directory is used instead.
            if (downloadDir == null) {
                downloadDir = mContext.getFilesDir();
            }
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            File outFile = new File(downloadDir, fileName);
            // Rejects names that escape downloadDir after canonicalization. For example, fileName
            // "../x.apk" resolves to the parent folder and fails the prefix check.
            if (!isInsideDir(downloadDir, outFile)) {
                if (listener != null) listener.onDownloadFailed(-1, "Invalid file name");
                return -1;
            }
            Log.e(TAG, "下载路径：" + outFile.getPath());

            // When the package is installed, the app is opened and the method falls through to
            // return -1 without downloading and without calling any listener method.
            if (InstallUtils.isAppInstalled(mContext, packageName)) {
                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                // FLAG_ACTIVITY_NEW_TASK is required because mContext may be a non-activity
                // context, such as the application context that DownloadService passes in.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mContext.startActivity(launchIntent);
            } else {
                // A file that already exists under this name is treated as already downloaded: the
                // listener gets onDownloadComplete with id -1, and installation starts at once.
                if (!outFile.exists()) {
                    request.setDestinationUri(Uri.fromFile(outFile));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setTitle("应用下载");
                    request.setDescription(fileName + " 正在下载");
                    // The download may use mobile data or Wi-Fi, but not while roaming.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                            DownloadManager.Request.NETWORK_WIFI);
                    request.setAllowedOverRoaming(false);
                    long downloadId = downloadManager.enqueue(request);
                    Log.e(TAG, "开始下载：" + downloadId);

                    // The path is recorded before the receiver is registered, so the completion
                    // broadcast can always find it.
                    downloadMap.put(downloadId, outFile.getAbsolutePath());

                    // The receiver is registered once per manager, and later downloads reuse it.
                    registerReceiver();
                    if (listener != null) listener.onDownloadStart(downloadId);
                    startProgressQuery(downloadId);

                    // This is the only path that returns a real id; every other path returns -1.
                    return downloadId;
                } else {
                    if (listener != null) listener.onDownloadComplete(-1, outFile.getAbsolutePath());
                    autoInstallApk(outFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            // Any exception here is reported as a failure with id -1, including an IOException
            // from canonical path resolution or an error from startActivity.
            Log.e(TAG, "downloadApk error", e);
            if (listener != null) listener.onDownloadFailed(-1, e.getMessage());
        }

        return -1;
    }

    /**
     * Compares canonical paths with a trailing separator appended, so "/d/downloads2/a" is not
     * counted as inside "/d/downloads", and neither is the directory itself. Throws IOException if
     * canonicalization fails.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // While a receiver is registered, repeated calls do nothing.
        if (receiver == null) {
            receiver = new DownloadCompleteReceiver();
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        // receiver is cleared only when unregistering succeeds. If unregisterReceiver throws, the
        // field stays set and registerReceiver will not register again.
        if (receiver != null) {
            try {
                mContext.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                Log.e(TAG, "unregisterReceiver error", e);
            }
        }
    }

    /**
     * 查询下载进度
     */
    private void startProgressQuery(final long downloadId) {
        // Starts a new thread for each download and polls once per second until the status is
        // successful or failed, the row is gone, a query error occurs, or the thread is
        // interrupted. Pending and paused statuses keep the loop running without reporting.
        // Listener callbacks from this thread run off the main thread.
        new Thread(() -> {
            boolean downloading = true;
            while (downloading) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                try (Cursor cursor = downloadManager.query(query)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_RUNNING:
                                long downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                if (total > 0) {
                                    // For example, 3,000,000 of 12,000,000 bytes gives 300,000,000
                                    // / 12,000,000 = 25. Multiplying as a long before dividing
                                    // keeps the result from truncating to 0. The total size is -1
                                    // until it is known, so no progress is reported before then.
                                    int progress = (int) ((downloaded * 100L) / total);
                                    if (listener != null) listener.onDownloadProgress(downloadId, progress);
                                }
                                break;
                            // Success only ends polling; the receiver reports completion and
                            // starts the install.
                            case DownloadManager.STATUS_SUCCESSFUL:
                                downloading = false;
                                break;
                            // The receiver's else branch also reports a non-successful status if
                            // it receives a broadcast for this id.
                            case DownloadManager.STATUS_FAILED:
                                if (listener != null) {
                                    int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                                    listener.onDownloadFailed(downloadId, "下载失败，错误码: " + reason);
                                }
                                downloading = false;
                                break;
                        }
                    } else {
                        // A missing row, for example after the download is removed, ends polling
                        // without any callback.
                        downloading = false;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "query progress error", e);
                    downloading = false;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before leaving the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }).start();
    }

    /**
     * 下载完成广播
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // -1 is the default when the extra is absent, and ids not in downloadMap are
                // ignored.
                if (downloadId != -1 && downloadMap.containsKey(downloadId)) {
                    String filePath = downloadMap.get(downloadId);

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    try (Cursor cursor = downloadManager.query(query)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            // The install follows only a successful status, and it runs even when
                            // no listener is set.
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                if (listener != null) {
                                    Log.e("TAG", "广播下载完成downloadId：" + downloadId);
                                    listener.onDownloadComplete(downloadId, filePath);
                                }
                                autoInstallApk(filePath);
                            } else {
                                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                                if (listener != null) listener.onDownloadFailed(downloadId, "下载失败，错误码: " + reason);
                            }
                        }
                    }

                    // The entry is removed whatever the outcome, including when the cursor is
                    // empty, so getDownloadFilePath returns null for this id afterwards.
                    downloadMap.remove(downloadId);
                }
            }
        }
    }

    /**
     * 安装 APK
     */
    private void autoInstallApk(String apkPath) {
        // An empty path returns silently; a missing file or a wrong extension shows a short toast.
        if (TextUtils.isEmpty(apkPath)) return;
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            Toast.makeText(mContext, "安装文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the extension is checked, and case is ignored, so "App.APK" passes; the file
        // contents are not parsed.
        if (!apkPath.toLowerCase().endsWith(".apk")) {
            Toast.makeText(mContext, "不是有效的APK文件", Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查安装权限后启动安装
        if (!InstallUtils.installApkWithPermission(mContext, apkPath, 100000)) {
            // This toast also appears when installApkWithPermission returned false because it
            // opened the install-permission settings page instead of installing.
            Toast.makeText(mContext, "安装失败，请手动安装", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取下载文件路径
     */
    public String getDownloadFilePath(long downloadId) {
        // Returns null for unknown ids and for ids the receiver has already handled.
        return downloadMap.get(downloadId);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Polling threads that are still running continue until their own end condition. A later
        // downloadApk call registers a fresh receiver.
        unregisterReceiver();
        downloadMap.clear();
    }
}
