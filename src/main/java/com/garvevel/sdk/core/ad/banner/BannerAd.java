/*
 * Builds the view with BaseAd.show, then turns the layout's skip text into a close button. The
 * exposure and click hooks only forward to the listener, when one is set.
 */
package com.garvevel.sdk.core.ad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrino.sdk.R;
import com.garvevel.sdk.bean.AdBean;
import com.garvevel.sdk.core.ad.BaseAd;

/** A banner ad with a close button, which removes it and reports onAdClosed. */
public class BannerAd extends BaseAd implements IBannerAd {
    private AdBannerListener listener;

    public BannerAd(Context context, AdBean adBean) {
        super("BannerAd", context, adBean);
    }

    @Override
    public void showAd(ViewGroup container) {
        View adView = show(container);
        TextView tvClose = adView.findViewById(R.id.tv_skip);
        tvClose.setText("关闭");
        tvClose.setVisibility(View.VISIBLE);
        tvClose.setOnClickListener(v -> {
            // Removing the view from the container ends the ad. The close tap sends no report of
            // its own.
            container.removeView(adView);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    @Override
    public void setInteractionListener(AdBannerListener adBannerListener) {
        // May be set after showAd, because each callback reads the field when it fires.
        this.listener = adBannerListener;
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
