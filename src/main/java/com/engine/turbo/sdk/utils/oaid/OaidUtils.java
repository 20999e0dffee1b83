/*
 * Keeps a process-wide OAID string both in memory and in SPUtil under the key "oaid", and
 * refreshes it in the background. init first loads the stored copy, then asks DeviceID for a fresh
 * value through an IGetter callback. If that value is empty or contains "0000", or the lookup
 * fails, and Build.BRAND is HONOR, a pool task queries HonorOaidHelper and then the system
 * settings. The callback and that worker thread both write the static field, so getOaid returns
 * whatever was written last and may be empty until a lookup finishes.
 */
package com.engine.turbo.sdk.utils.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.engine.turbo.sdk.com.HonorOaidHelper;
import com.engine.turbo.sdk.utils.SPUtil;
import com.engine.turbo.sdk.utils.oaid.utils.net.ThreadPoolManager;

public class OaidUtils {
    private static boolean isCanUseOAID = true;
    private static String oaid = "";

    public static void setIsCanUseOAID(boolean isCanUseOAID) {
        OaidUtils.isCanUseOAID = isCanUseOAID;
    }

    public static boolean isIsCanUseOAID() {
        return isCanUseOAID;
    }

    public static void setOaid(String oaid) {
        OaidUtils.oaid = oaid;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void init(Context context) {
        try {
            // Runs only while the in-memory value is empty, so once any lookup has set it, later
            // calls read neither the stored copy nor a fresh source.
            if (TextUtils.isEmpty(oaid)) {
                oaid = SPUtil.getInstance().getString("oaid", "");
                // A null context still yields the stored value but starts no fresh lookup.
                if (context != null) {
                    loadOAID(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadOAID(Context context) {
        try {
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    // The store is written only when the value differs, so repeating the same
                    // result does not rewrite it.
                    if (TextUtils.isEmpty(oaid) || !oaid.equals(result)) {
                        oaid = result;
                        SPUtil.getInstance().putString("oaid", result);
                    }
                    // A result treated as unusable (empty or containing "0000") has already been
                    // stored above; on HONOR devices the second source may then replace it.
                    if (TextUtils.isEmpty(result) || result.contains("0000")) {
                        if ("HONOR".equalsIgnoreCase(getDeviceBrand())) {
                            getHonorOaidAsync(context);
                        }
                    }
                    Log.d("YDSDK", "oaid: " + oaid);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    Log.d("YDSDK", "oaidGetError: " + error.getMessage());
                    if ("HONOR".equalsIgnoreCase(getDeviceBrand())) {
                        getHonorOaidAsync(context);
                    }
                    Log.d("YDSDK", "oaid: " + oaid);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    private static void getHonorOaidAsync(final Context context) {
        // The Honor lookup runs on the shared pool, off the callback's thread; after
        // ThreadPoolManager.shutdown, execute returns without running it.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String honorOaid = HonorOaidHelper.getOaid(context).oaid;
                    // Worked case: an empty Honor result with the Global "oaid" setting equal to
                    // "abc" falls back and ends with "abc" stored.
                    if (TextUtils.isEmpty(honorOaid) || honorOaid.contains("0000")) {
                        honorOaid = getOaidFromSystemSettings(context);
                    }
                    // Same rule as the callback, so an empty fallback result still replaces a
                    // differing non-empty value.
                    if (TextUtils.isEmpty(oaid) || !oaid.equals(honorOaid)) {
                        oaid = honorOaid;
                        SPUtil.getInstance().putString("oaid", honorOaid);
                    }
                    Log.d("YDSDK", "honor-oaid: " + oaid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static String getOaidFromSystemSettings(Context context) {
        // 从系统设置中获取OAID
        try {
            // Global is read first; Secure is consulted only when Global gives null or empty.
            String oaid = android.provider.Settings.Global.getString(
                    context.getContentResolver(),
                    "oaid"
            );

            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
            // 尝试从Secure设置中获取
            return android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    "oaid"
            );

        } catch (Throwable e) {
            // Any failure while reading the settings becomes an empty string and is not
            // propagated.
            return "";
        }
    }

    @Deprecated
    private static String hnid(Context context) {
        return getOaidFromSystemSettings(context);
    }
}
