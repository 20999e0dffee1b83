// Stand-in for the NetEase Yidun QuickLogin SDK (one-tap sign-in, not served): prefetch result.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {

    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, int code, String msg);
}
