// Stand-in for the NetEase Yidun QuickLogin SDK (one-tap sign-in through the carrier, not
// served). A sign-in service is not rebuilt: the prefetch reports a masked number and the
// sign-in page is taken as confirmed. The access token stands for the device's number (the server
// reads an 11-digit token as the phone number); without a SIM card both calls fail.
// Results arrive on the main thread, as the SDK's do.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {

    private static final QuickLogin INSTANCE = new QuickLogin();

    /** The number of the device's SIM card; null when there is none. */
    public static String number = "13800000000";

    private final Handler main = new Handler(Looper.getMainLooper());

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String ydToken = UUID.randomUUID().toString();
        String sim = number;
        main.post(() -> {
            if (sim == null) {
                listener.onGetMobileNumberError(ydToken, 1, "未检测到SIM卡");
            } else {
                listener.onGetMobileNumberSuccess(ydToken, sim.substring(0, 3) + "****" + sim.substring(7));
            }
        });
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void onePass(QuickLoginTokenListener listener) {
        String ydToken = UUID.randomUUID().toString();
        String sim = number;
        main.post(() -> {
            if (sim == null) {
                listener.onGetTokenError(ydToken, 1, "未检测到SIM卡");
            } else {
                listener.onGetTokenSuccess(ydToken, sim);
            }
        });
    }

    public void quitActivity() {
    }
}
