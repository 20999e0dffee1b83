/*
 * showAd builds the view through BaseAd.show and stretches it to the container's height. It then
 * starts a CountDownTimer that ticks each second and is stored in a field. Three handlers share
 * that timer. A skip tap cancels it and removes the view. The timer's end removes the view itself.
 * Detaching the view cancels the timer.
 */
package com.garvevel.sdk.core.ad.splash;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrino.sdk.R;
import com.garvevel.sdk.bean.AdBean;
import com.garvevel.sdk.core.ad.BaseAd;

/**
 * A splash ad filling its container for five seconds, with a skip button that counts down. Skip
 * reports onSkip, then onAdClosed; the end of the countdown reports onAdClosed.
 */
public class SplashAd extends BaseAd implements ISplashAd {
    private static final long TOTAL_TIME = 5 * 1000;
    private static final long INTERVAL = 1000;
    private SplashInteractionListener listener;
    /**
     * Created in showAd and read by the skip and detach handlers, which exist only after showAd.
     */
    private CountDownTimer countDownTimer;

    public SplashAd(Context context, AdBean adBean) {
        super("SplashAd", context, adBean);
    }

    @Override
    public void showAd(ViewGroup container) {
        View adView = show(container);
        // Both heights become MATCH_PARENT, so the splash fills the container instead of keeping
        // the layout's own size.
        adView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        adView.findViewById(R.id.iv_bg).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        TextView tvSkip = adView.findViewById(R.id.tv_skip);
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setOnClickListener(v -> {
            // Cancelling first keeps onFinish from reporting a second close.
            countDownTimer.cancel();
            container.removeView(adView);
            if (listener != null) {
                listener.onSkip();
                listener.onAdClosed();
            }
        });
        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For example, 4990 ms left shows 5, and 1 ms shows 1.
                tvSkip.setText("跳过 " + (millisUntilFinished + 999) / 1000);
                if (listener != null) {
                    // Called on every tick with the ms left.
                    listener.onTimeOver(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                container.removeView(adView);
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }.start();
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the countdown when the host removes the view, so no close is reported
                // then.
                countDownTimer.cancel();
            }
        });
    }

    @Override
    public void setInteractionListener(SplashInteractionListener splashInteractionListener) {
        this.listener = splashInteractionListener;
    }

    @Override
    protected void onExposed() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
