// Stand-in for the NetEase Yidun QuickLogin SDK (one-tap sign-in, not served): sign-in result.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {

    void onGetTokenSuccess(String YDToken, String accessToken);

    void onGetTokenError(String YDToken, int code, String msg);
}
