/*
 * Wraps a CalreTraMediationInterstitialAd for one slot id. The constructor builds it with request
 * parameters holding only the space id, and then gives the listener a reference to this wrapper
 * through setAd. The other methods delegate to the wrapped ad. loadAd records the load with
 * Functions.collectLoad before requesting. The getters return an empty map, 0.0 or "" when there
 * is no ad object.
 */
package com.engine.turbo.sdk.tn;

import android.app.Activity;

import com.engine.turbo.sdk.DeviceUtils;

import java.util.Collections;
import java.util.Map;

import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.mediation.ad.interstitial.CalreTraMediationInterstitialAd;

public class MKInterstitialAd {

    //广告类
    private CalreTraMediationInterstitialAd mkInterstitialAd = null;
    private String slotId;

    public MKInterstitialAd(Activity activity, String slotId, InterstitialAdListener mKInterstitialAdListener) {
        this.slotId = slotId;
        mkInterstitialAd = new CalreTraMediationInterstitialAd(activity, new AMPSRequestParameters.Builder()
                .setSpaceId(slotId)
                .build(), mKInterstitialAdListener);
        // Runs after the ad is built, so the listener can reach this wrapper and the ad it holds.
        mKInterstitialAdListener.setAd(activity, this);
    }

    /**
     * 展示插屏
     *
     * @param activity 展示插图的activity容器
     */
    public void show(Activity activity) {
        if (mkInterstitialAd != null) {
            mkInterstitialAd.show(activity);
        }
    }

    public CalreTraMediationInterstitialAd getAd() {
        return mkInterstitialAd;
    }

    /**
     * Calls the ad directly. The field is assigned in the constructor, and destroy does not clear
     * it.
     */
    public void preLoad() {
        mkInterstitialAd.preLoad();
    }

    public void addPreLoadAdInfo() {
        mkInterstitialAd.addPreLoadAdInfo();
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (mkInterstitialAd != null) {
            Functions.collectLoad(slotId);
            mkInterstitialAd.loadAd();
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // The field stays set after destroy, so isReady and the getters still delegate to the
        // destroyed ad.
        if (mkInterstitialAd != null) {
            mkInterstitialAd.destroy();
        }
    }

    /**
     * 检测是否有广告可用
     *
     * @return boolean
     */
    public boolean isReady() {
        return mkInterstitialAd != null && mkInterstitialAd.isReady();
    }

    /***
     * 广告额外信息
     * @return Map<String, Object>
     */
    public Map<String, Object> getMediaExtraInfo() {
        if (mkInterstitialAd != null) {
            return mkInterstitialAd.getMediaExtraInfo();
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * eCPM comes from DeviceUtils using the ad and slot id, and stays 0.0 when there is no ad.
     */
    public double getEcpm() {
        double ecpm = 0.0;
        if (mkInterstitialAd != null) {
            ecpm = DeviceUtils.getAdEcpm(mkInterstitialAd, slotId);
        }
        return ecpm;
    }


    /***
     * 获取当前广告使用的渠道
     * @return String
     */
    public String getSeatId() {

        if (mkInterstitialAd != null) {
            return mkInterstitialAd.getSeatId();
        } else {
            return "";
        }

    }
}
