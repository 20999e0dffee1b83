/*
 * Static helpers for package installation: checking whether a package is installed and at which
 * version code, reading version info from an APK file, and starting the system installer through a
 * FileProvider URI. installApkWithPermission is the entry point for installs. On Android 8.0 and
 * later it first checks that this app may install unknown apps and opens the settings page if not;
 * otherwise it hands off to installApk. compareVersion combines the archive parser with the
 * installed-version lookup.
 */
package com.bravalio.fwtj.android.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * APK 安装通用类
 * 包含：判断是否安装、版本比较、Android7.0兼容安装
 */
public class InstallUtils {

    private static final String TAG = "InstallUtils";

    // 是否已安装
    public static boolean isAppInstalled(Context context, String packageName) {
        // An empty or null name counts as not installed, and NameNotFoundException for a missing
        // package becomes false.
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 获取本地已安装版本号VersionCode
    public static int getInstalledVersionCode(Context context, String packageName) {
        // Returns -1 when the package is not installed.
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getLongVersionCode puts versionCodeMajor in the upper 32 bits; the int cast
                // keeps only the lower 32 bits, which is the legacy versionCode.
                return (int) info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    // 解析 APK 包信息
    public static PackageInfo getApkPackageInfo(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package.
            return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 比较版本是否大于已安装应用
    public static boolean compareVersion(Context context, String apkPath) {
        // True only when the APK's version code is higher than the installed one: an APK at 12
        // against installed 11 gives true, and 11 against 11 gives false. When the package is not
        // installed, -1 makes any non-negative APK code win.
        PackageInfo apkInfo = getApkPackageInfo(context, apkPath);
        if (apkInfo == null) {
            return false; // 解析失败，不允许跳转安装
        }
        // 获取已安装 App 版本
        int installedCode = getInstalledVersionCode(context, apkInfo.packageName);

        // 获取下载的 APK 版本
        int newApkCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            newApkCode = (int) apkInfo.getLongVersionCode();
        } else {
            newApkCode = apkInfo.versionCode;
        }
        return newApkCode > installedCode;
    }

    //安装 APK
    public static boolean installApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            Log.e(TAG, "installApk: context or apkPath is null");
            return false;
        }

        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            Log.e(TAG, "installApk: apk file not exists: " + apkPath);
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 必须添加
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared in the manifest as packageName +
            // ".fileprovider", and the file must lie under one of its configured paths. Otherwise
            // getUriForFile throws IllegalArgumentException, which is caught below and returned as
            // false.
            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            // 授予安装器读取文件的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            // true means only that the installer activity was started, not that the install
            // succeeded.
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "installApk: ActivityNotFoundException", e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "installApk: Exception", e);
            return false;
        }
    }

    //判断是否有安装权限
    public static boolean installApkWithPermission(Context context, String apkPath, int requestCode) {
        // A null context, an empty path or a missing file returns false without showing anything.
        if (context == null || TextUtils.isEmpty(apkPath)) return false;

        File apkFile = new File(apkPath);
        if (!apkFile.exists()) return false;

        // Android 8.0+ 检查安装未知应用权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When the per-app "install unknown apps" setting is off, the user is sent to that
            // page and false is returned. Nothing here resumes the install after permission is
            // granted, so the caller must start it again.
            boolean hasPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!hasPermission) {
                openInstallPermissionSetting(context, requestCode);
                return false;
            }
        }

        return installApk(context, apkPath);
    }

    // 跳转安装权限设置页
    public static void openInstallPermissionSetting(Context context, int requestCode) {
        // The "package:" URI opens the setting for this app directly, and FLAG_ACTIVITY_NEW_TASK
        // lets a non-activity context start it. Below Android 8.0, where this per-app setting does
        // not exist, the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }
}
