// Stand-in for the NetEase Yidun QuickLogin SDK (one-tap sign-in through the carrier, not
// served). A sign-in service is not rebuilt: the prefetch reports a masked number and the
// sign-in page is taken as confirmed, handing out fresh tokens for the app's server to check.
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

    private final Handler main = new Handler(Looper.getMainLooper());

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String ydToken = UUID.randomUUID().toString();
        main.post(() -> listener.onGetMobileNumberSuccess(ydToken, "138****0000"));
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void onePass(QuickLoginTokenListener listener) {
        String ydToken = UUID.randomUUID().toString();
        String accessToken = UUID.randomUUID().toString();
        main.post(() -> listener.onGetTokenSuccess(ydToken, accessToken));
    }

    public void quitActivity() {
    }
}
