/*
 * Template-ad loader: on fill it builds count fresh views that share the one listener, so a count
 * of 0 gives an empty list. The size argument is not stored.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstub.StubAds;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class NativeExpressAD {

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers count template ads, one view each. */
    public void loadAD(int count) {
        StubAds.load(posId, () -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(views);
        },
                () -> listener.onNoAD(new AdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }
}
