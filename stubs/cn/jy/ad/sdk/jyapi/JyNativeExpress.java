/*
 * Builds a placeholder native ad on render and posts render success. It reports a show once the
 * view is attached and a click when tapped. Set both listeners before render.
 */
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the JY (QY) ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class JyNativeExpress {

    private final Context context;
    private final int width;
    private final int height;
    private AdInteractionListener interactionListener;
    private RenderListener renderListener;

    public JyNativeExpress(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /** Renders the placeholder; it reports its show when it reaches the screen and its click when tapped. */
    public void render() {
        View view = StubAds.view(context, "信息流广告");
        view.setOnClickListener(v -> interactionListener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                StubAds.post(interactionListener::onAdShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        StubAds.post(() -> renderListener.onRenderSuccess(view, width, height));
    }

    public int getEcpm() {
        return 15;
    }

    public void destroy() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setRenderListener(RenderListener listener) {
        renderListener = listener;
    }

    public interface LoadListener {
        void onLoad(JyNativeExpress ad);

        void onError(int code, String message);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();
    }

    public interface RenderListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, int code, String message);
    }
}
