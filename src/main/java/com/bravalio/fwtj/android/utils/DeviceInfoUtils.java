/*
 * Collects device and app facts through static helpers: brand, model, OS type and version, Android
 * ID, OAID, ROM version, versions of two fixed packages, and lists of user-installed apps. Most
 * lookups read Build fields or PackageManager directly. OS type and ROM version go through
 * reflection with Build-based fallbacks. The OAID arrives asynchronously into a static cache that
 * getOaid returns and also copies to DataManager.oaidM. getDeviceInfo bundles the simple lookups
 * into one DeviceInfo, and most failures are turned into empty strings or defaults instead of
 * exceptions.
 */
package com.bravalio.fwtj.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.garvevel.sdk.bean.AppInfo;
import com.garvevel.sdk.http.DataManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoUtils {

    String TAG = "DeviceInfoUtils";

    /**
     * 获取设备生产商
     */
    public static String getDeviceMake() {
        // Reads Build.BRAND, whereas the OS and ROM checks below match on Build.MANUFACTURER; the
        // two can differ on the same device.
        return Build.BRAND; // 返回设备品牌
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL != null ? Build.MODEL : "Unknown";
    }

    /**
     * 获取OS版本号
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "Unknown";
    }

    /**
     * 获取OS类型
     */
    public static int getOS() {
        // Returns 3 when isHarmonyOS reports true and 1 otherwise; no other code is produced.
        if (isHarmonyOS()) {
            return 3; // HarmonyOS
        } else {
            return 1; // Android
        }
    }

    /**
     * 检测是否是鸿蒙系统
     */
    private static boolean isHarmonyOS() {
        // Uses two tiers: a reflective call on a vendor class, and only if that throws, a
        // heuristic from Build fields.
        try {
            // 尝试通过反射获取鸿蒙系统版本
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            String osBrand = (String) getOsBrand.invoke(null);
            // If the reflective call succeeds, its answer is final: any brand other than harmony
            // gives false without trying the heuristic.
            return "harmony".equalsIgnoreCase(osBrand);
        } catch (Exception e) {
            // 通过Build.VERSION判断（鸿蒙基于Android 10+）
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String model = Build.MODEL.toLowerCase();

            // 华为设备且Android 10+，可能是鸿蒙
            if ((manufacturer.contains("huawei") || manufacturer.contains("honor"))) {
                String version = Build.VERSION.RELEASE;
                try {
                    // Takes the part before the first dot. For example, release 12.1 gives 12 and
                    // true, and release 9 gives 9 and false. A non-numeric release throws and
                    // yields false.
                    int majorVersion = Integer.parseInt(version.split("\\.")[0]);
                    return majorVersion >= 10;
                } catch (Exception ex) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            // A null from the settings provider and any thrown exception both become an empty
            // string, so callers never get null.
            return androidId != null ? androidId : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shared cache written by the OAID callback and read by getOaid. It starts empty and keeps its
     * last successful value.
     */
    static String oaidM = "";

    /**
     * 获取OAID
     */
    public static String getOaid(Context context) {
        try {
            // getOAID delivers its result through the callback. If that has not run by the time
            // this method returns, the value cached earlier is returned, which is empty on the
            // first call.
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    // 缓存获取到的 OAID
                    oaidM = result;
                    // Also publishes the value to DataManager, so code that does not call getOaid
                    // again can still read it.
                    DataManager.oaidM = result;
                    Log.d("OAID", "获取成功: " + result);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    // 获取失败，查看异常日志
                    Log.e("OAID", "获取失败", error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaidM;
    }

    /**
     * 获取HMS版本
     */
    public static String getHmsVersion(Context context) {
        try {
            // Reports only the installed version of this fixed package. A missing package or a
            // null versionName gives an empty string.
            String packageName = "com.huawei.hwid";
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            Log.e("TAG", "Hms====" + packageInfo.versionName);
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (final Exception e) {
            return "";
        }
    }

    /**
     * 获取AG版本
     */
    public static String getAgVersion(Context context) {
        try {
            // Same lookup as getHmsVersion, against a different fixed package.
            String packageName = "com.huawei.agconnect";
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            Log.e("TAG", "Ag====" + packageInfo.versionName);
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (final Exception e) {
            return "";
        }
    }

    /**
     * 获取ROM版本
     */
    public static String getVerRom() {
        // The manufacturer decides the source. The isOppo group and the isVivo group each read
        // their own system properties, and every other device gets Build.DISPLAY. isOppo is tested
        // first.
        if (isOppo()) {
            return getOppoSystemProperty("ro.build.version.opporom");
        } else if (isVivo()) {
            return getVivoSystemProperty("ro.vivo.os.version");
        } else {
            return Build.DISPLAY;
        }
    }

    /**
     * 检测是否是Oppo系统
     */
    public static boolean isOppo() {
        // Substring match on the lower-cased manufacturer, so any of three brand strings counts.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("oppo") ||
                manufacturer.contains("realme") ||
                manufacturer.contains("oneplus");
    }

    /**
     * 检测是否是Vivo系统
     */
    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("vivo") || manufacturer.contains("iqoo");
    }

    /**
     * 反射获取Oppo系统属性
     */
    private static String getOppoSystemProperty(String key) {
        try {
            // android.os.SystemProperties is reached by reflection; any failure to find or call it
            // falls back to Build.DISPLAY.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            // Reads a fixed property and, if that is null or empty, a second fixed one.
            String value = (String) getMethod.invoke(null, "ro.build.rom_version");
            if (value == null || value.isEmpty()) {
                value = (String) getMethod.invoke(null, "ro.build.display.id");
            }
            Log.e("TAG", "Oppo====" + value);
            return value;
        } catch (Exception e) {
            Log.e("TAG", "最终兜底Oppo====" + Build.DISPLAY);
            return Build.DISPLAY;
        }
    }

    /**
     * 反射获取Vivo系统属性
     */
    private static String getVivoSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);

            // 尝试多个属性key
            String value = (String) getMethod.invoke(null, "ro.vivo.os.version");
            if (value != null && !value.isEmpty()) {
                Log.e("TAG", "Vivo1====" + value);
                return value;
            }

            value = (String) getMethod.invoke(null, "ro.vivo.build.display.id");
            if (value != null && !value.isEmpty()) {
                Log.e("TAG", "Vivo2====" + value);
                return value;
            }

            Log.e("TAG", "Vivo兜底====" + (String) getMethod.invoke(null, "ro.build.display.id"));
            return (String) getMethod.invoke(null, "ro.build.display.id");
        } catch (Exception e) {
            return Build.DISPLAY;
        }
    }

    /**
     * 设备信息实体类
     */
    public static class DeviceInfo {
        public String make;        // 设备生产商
        public String model;       // 设备型号
        public int os;             // OS类型: 1-Android, 3-HarmonyOS
        public String osv;         // OS版本号
        public String androidId;   // Android ID

        @Override
        public String toString() {
            return String.format(
                "make: %s, model: %s, os: %d, osv: %s",
                make, model, os, osv
            );
        }
    }

    /**
     * 获取所有设备信息
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.make = getDeviceMake();
        deviceInfo.model = getDeviceModel();
        deviceInfo.os = getOS();
        deviceInfo.osv = getOSVersion();
        // The only lookup here that needs the context; it never returns null.
        deviceInfo.androidId = getAndroidId(context);


        return deviceInfo;
    }

    /**
     * 获取当前设备非系统应用列表
     */
    public static List<AppInfo> getNonSystemApps(Context context) {
        // Lists apps that are neither preinstalled nor updates of preinstalled apps, recording the
        // label, version and install and update times of each.
        List<AppInfo> nonSystemApps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> allApps = pm.getInstalledPackages(
                PackageManager.GET_META_DATA
        );

        for (PackageInfo packageInfo : allApps) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            boolean isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // An app is kept only when both flags are clear, so a preinstalled app that has been
            // updated is excluded as well.
            boolean isUpdated = (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;

            if (!isSystem && !isUpdated) {
                AppInfo item = new AppInfo();
                item.pkg = packageInfo.packageName;
                item.name = appInfo.loadLabel(pm).toString();
                item.ver_name = packageInfo.versionName;
                item.ver_code = packageInfo.versionCode;
                item.install_time = packageInfo.firstInstallTime;
                item.update_time = packageInfo.lastUpdateTime;
                // Always false, because the filter above admits only non-system apps.
                item.is_sys = false;
                nonSystemApps.add(item);

            }
        }
        return nonSystemApps;
    }

    /**
     * 获取非系统应用包名列表
     */
    public static List<String> getNonSystemPachageApps(Context context) {
        // Uses the same filter as getNonSystemApps but collects only package names, without
        // loading labels. Keep both filters in step so the two lists match.
        List<String> nonSystemApps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> allApps = pm.getInstalledPackages(
                PackageManager.GET_META_DATA
        );

        for (PackageInfo packageInfo : allApps) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            boolean isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            boolean isUpdated = (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;

            if (!isSystem && !isUpdated) {
                nonSystemApps.add(packageInfo.packageName);
            }
        }
        return nonSystemApps;
    }

}
