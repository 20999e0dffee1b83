/*
 * Holds app-wide static settings and helpers: configuration strings and flags, device and version
 * lookups, an app-store package picker, and a user-profile fetch. The fields are plain public
 * statics, so every caller reads and writes the same values with no synchronization. getUserInfo
 * is the only method here that uses the network. It stores the parsed profile in
 * DataManager.userInfoBean and then reports the outcome to a CommonListener on the main thread, so
 * callers should read that bean only after onSuccess fires.
 */
package com.bravalio.fwtj.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bravalio.fwtj.android.bean.AdConfigBean;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.listener.CommonListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonData {

    /**
     * Public mutable list with no initializer, so it stays null until other code assigns it.
     */
    public static List<AdConfigBean.AdConfig> adConfigList;

    public static String wxAppid = "YOUR_WX_APP_ID";

    public static String wxAppSecret = "YOUR_WX_APP_SECRET";

    public static String UM_ID = "YOUR_UM_APP_KEY";

    public static String sdkVersion = "1.0.0.7";

    public static String ONE_LOGIN_ID = "YOUR_ONE_LOGIN_APP_ID";

    public static String msmLogin = "1";

    public static String token = "YOUR_TOKEN";

    public static String mediaId = "YOUR_MEDIA_ID";

    /**
     * Defaults to false, and nothing in this class sets it.
     */
    public static boolean isAdInit;

    /**
     * Logs the raw ID at error level on every call. Unlike DeviceInfoUtils.getAndroidId, it passes
     * a null result from the settings provider straight through instead of turning it into an
     * empty string.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("TAG", "AndroidId====" + androidId);
        return androidId;
    }

    /**
     * Picks the package name of an app store to open, in this order: the store tied to the device
     * manufacturer, then a system store that handles market: links, then any store that handles
     * them. Returns null when context is null or nothing matches.
     */
    public static String getVendorStorePackage(Context context) {
        if (context == null) {
            return null;
        }

        // 1. 先匹配已知厂商（精确匹配，优先级高）
        final Map<String, List<String>> VENDOR_PACKAGE_MAP = new HashMap<>();
        // Keys must be lower case because they are compared with the lower-cased
        // Build.MANUFACTURER. Each list holds candidates in order of preference, and one package
        // may serve several keys.
        VENDOR_PACKAGE_MAP.put("huawei", Arrays.asList("com.huawei.appmarket"));
        VENDOR_PACKAGE_MAP.put("xiaomi", Arrays.asList("com.xiaomi.market"));
        VENDOR_PACKAGE_MAP.put("oppo", Arrays.asList("com.oppo.market"));
        VENDOR_PACKAGE_MAP.put("oneplus", Arrays.asList("com.heytap.market", "com.oppo.market"));
        VENDOR_PACKAGE_MAP.put("vivo", Arrays.asList("com.vivo.appstore"));
        VENDOR_PACKAGE_MAP.put("samsung", Arrays.asList("com.sec.android.app.samsungapps"));
        VENDOR_PACKAGE_MAP.put("meizu", Arrays.asList("com.meizu.mstore"));
        VENDOR_PACKAGE_MAP.put("lenovo", Arrays.asList("com.lenovo.leos.appstore"));
        VENDOR_PACKAGE_MAP.put("zte", Arrays.asList("com.zte.appstore"));
        VENDOR_PACKAGE_MAP.put("nubia", Arrays.asList("com.zte.appstore"));
        VENDOR_PACKAGE_MAP.put("google", Arrays.asList("com.android.vending"));

        // 匹配厂商
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // An unlisted manufacturer yields null here and skips straight to the intent scan.
        List<String> vendorPackages = VENDOR_PACKAGE_MAP.get(manufacturer);
        if (vendorPackages != null) {
            PackageManager pm = context.getPackageManager();
            for (String packageName : vendorPackages) {
                try {
                    // The flag asks for disabled entries too, so the enabled check below decides
                    // whether to return this store or move on to the next candidate. An
                    // uninstalled package throws and is skipped.
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_DISABLED_COMPONENTS);
                    if (appInfo.enabled) {
                        return packageName; // 返回系统已安装的厂商商店
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // 包未安装，继续尝试下一个
                }
            }
        }


        // 2. 如果厂商未匹配，通用兜底方案（扫描所有市场和应用商店）
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=test"));
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(i, 0);
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo == null || resolveInfo.activityInfo.applicationInfo == null) {
                    continue;
                }

                ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;

                // 4. 匹配系统应用商店（系统内置或更新）
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                        (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    return resolveInfo.activityInfo.packageName;
                }
            }

            // 5. 如果没有系统商店，取第一个可用的市场
            if (!resolveInfos.isEmpty()) {
                // Reached only when no handler is a system app; the first entry in the order
                // returned is taken.
                return resolveInfos.get(0).activityInfo.packageName;
            }
        }

        // 无匹配
        return null;
    }

    /**
     * Returns the versionName of the running app, or an empty string if the package lookup fails.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fetches the current user's profile with a parameterless GET to DataManager.url +
     * DataManager.getUserInfo, then routes on the JSON code field. 200 stores the profile and
     * calls onSuccess, 401 calls onLogin, and any other code shows the server message and calls
     * onFailure. Parse errors and transport failures also toast and call onFailure. Every listener
     * call is posted to the main looper and null-checked, so the listener may be null.
     */
    public static void getUserInfo(final Context context, final CommonListener commonListener) {
        HttpUtils.get(DataManager.url + DataManager.getUserInfo, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when code is missing or not a number, so such a response
                    // falls through to the final else branch.
                    if (jsonObject.optInt("code") == 200) {
                        // 使用 Gson 解析 data
                        Gson gson = new Gson();
                        // Gson maps the data member onto UserInfoBean.UserInfo; a malformed value
                        // throws and lands in the catch below.
                        UserInfoBean.UserInfo userInfo = gson.fromJson(jsonObject.optString("data"), UserInfoBean.UserInfo.class);
                        // The bean is created on the first success. After that only its UserInfo
                        // is replaced, so code holding the same bean sees the update.
                        if (DataManager.userInfoBean == null) {
                            DataManager.userInfoBean = new UserInfoBean();
                            DataManager.userInfoBean.setUserInfo(userInfo);
                        } else {
                            DataManager.userInfoBean.setUserInfo(userInfo);
                        }
                        // 在主线程回调成功
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (commonListener!=null) {
                                    commonListener.onSuccess();
                                }
                            }
                        });
                    } else if (jsonObject.optInt("code") == 401){
                        // 在主线程回调登录
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (commonListener!=null) {
                                    commonListener.onLogin();
                                }
                            }
                        });
                    } else {
                        // 在主线程显示 Toast
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Server-reported failures both toast the message and pass the
                                // same text to the listener, so listeners should not toast it
                                // again.
                                ToastUtil.toast(context,jsonObject.optString("message"));
                                if (commonListener!=null) {
                                    commonListener.onFailure(jsonObject.optString("message"));
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    // 在主线程显示错误信息
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast(context,e.toString());
                            if (commonListener!=null) {
                                commonListener.onFailure(e.toString());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String error) {
                // 在主线程显示错误信息
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures use Toast directly rather than ToastUtil, then
                        // forward the same error text to the listener.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        if (commonListener!=null) {
                            commonListener.onFailure(error);
                        }
                    }
                });
            }
        });
    }
}
