package com.fl.saas.adx.api.mixNative;

import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class NativeAd {

    private final Context context;
    private NativeEventListener listener;
    private NativeAdView container;

    public NativeAd(Context context) {
        this.context = context;
    }

    /** The eCPM of a placeholder ad. */
    public int getECPM() {
        return 0;
    }

    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    public Material getAdMaterial() {
        return new Material();
    }

    public void renderAdContainer(NativeAdView container, Object extra) {
        this.container = container;
    }

    /** Ready to show: the rendered container reports its exposure. */
    public void prepare(NativePrepareInfo info) {
        StubAds.post(() -> listener.onAdImpressed(container));
    }

    public void destroy() {
    }

    public class Material {
        public View getAdMediaView() {
            return StubAds.view(context, "信息流广告");
        }
    }
}
