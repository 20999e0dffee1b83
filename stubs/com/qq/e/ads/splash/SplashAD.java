package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAds;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SplashAD {

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The fetch timeout does not matter to a placeholder, which answers at once. */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeout) {
        this(context, posId, listener);
    }

    /** With the token of a server-side bid, which a placeholder accepts as it is. */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeout, String token) {
        this(context, posId, listener);
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void fetchAdOnly() {
        StubAds.load(posId, () -> listener.onADLoaded(Long.MAX_VALUE),
                () -> listener.onNoAD(new AdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public void showAd(ViewGroup container) {
        StubAds.splash(container, "开屏广告", listener::onADDismissed);
        StubAds.post(listener::onADPresent, listener::onADExposure);
    }

    public int getECPM() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
