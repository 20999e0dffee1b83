package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared by the ad network stand-ins in stubs/ (com.qq.e, com.bytedance.sdk.openadsdk, com.kwad.sdk.api,
 * com.sigmob.windad, com.beizi, com.hxad.sdk, com.smartdigimkt.sdk.api, com.alliance.ssp.ad,
 * com.fl.saas.adx, com.octopus.ad, com.meishu.sdk, com.zm.fissionsdk.api), which replace the ad
 * networks' SDKs: ad services are not rebuilt here. A request with a placement id gets one plain
 * placeholder ad (a solid shape with the word 广告 or its format); an empty placement gets no fill.
 * Callbacks reach the main thread, as the SDKs deliver them.
 */
public final class StubAds {

    /** Seconds a splash or interstitial stays before it closes on its own. */
    public static final int COUNTDOWN = 5;
    public static final int NO_FILL = 40004;
    public static final String NO_FILL_MSG = "无广告填充";

    private StubAds() {}

    public static boolean filled(String placement) {
        return placement != null && !placement.isEmpty();
    }

    /** Answers a load on the main thread: fill for a placement id, noFill for an empty one. */
    public static void load(String placement, Runnable fill, Runnable noFill) {
        post(() -> {
            if (filled(placement)) {
                fill.run();
            } else {
                noFill.run();
            }
        });
    }

    /** Runs each step on the main thread, in order, after the caller returns. */
    public static void post(Runnable... steps) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            main.post(step);
        }
    }

    /** The placeholder: a solid block with a word on it. */
    public static TextView view(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextSize(20);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** The placeholder of an ad that reports its exposure once it is on screen. */
    public static View exposing(Context context, String word, Runnable exposure) {
        View view = view(context, word);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(exposure);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** A full placeholder with a skip button; close runs once, on skip or when the countdown ends. */
    public static View closable(Context context, String word, String button, Runnable close) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView ad = view(context, word);
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button skip = new Button(context);
        skip.setText(button);
        skip.setTextColor(Color.BLACK);
        skip.setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Runnable once = new Runnable() {
            boolean done;

            @Override
            public void run() {
                if (!done) {
                    done = true;
                    close.run();
                }
            }
        };
        skip.setOnClickListener(v -> once.run());
        new Handler(Looper.getMainLooper()).postDelayed(once, COUNTDOWN * 1000L);
        return frame;
    }

    /** Splash: the placeholder in the container, closing on 跳过 or after the countdown. */
    public static void splash(ViewGroup container, String word, Runnable close) {
        container.removeAllViews();
        container.addView(closable(container.getContext(), word, "跳过", close));
    }

    /** Interstitial: the placeholder in a dialog, closing on 关闭 or after the countdown. */
    public static void dialog(Context activity, String word, Runnable close) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(closable(activity, word, "关闭", () -> {
            if (dialog.isShowing() && !(activity instanceof Activity && ((Activity) activity).isFinishing())) {
                dialog.dismiss();
            }
            close.run();
        }));
        dialog.show();
    }
}
