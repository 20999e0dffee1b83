/*
 * Builds a CalreTraMediationSplashAd that defaults to full-screen width and height and a 5000 ms
 * timeout, each of which a map entry can override. The constructor gives the listener this
 * wrapper. Every method checks for a null ad, so a failed constructor turns every call into a
 * no-op or a default value. loadAd records the load through Functions.collectLoad before
 * requesting, and show places the ad in the given container.
 */
package com.engine.turbo.sdk.tn;

import android.app.Activity;
import android.view.ViewGroup;

import com.engine.turbo.sdk.DeviceUtils;

import java.util.Collections;
import java.util.Map;

import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.mediation.ad.splash.CalreTraMediationSplashAd;
import xyz.calretra.amps.tool.util.AMPSScreenUtil;

public class MKSplashAd {
    //一次加载等待超时时间
    private int timeOut = 5000;
    //广告位宽度
    private int width = 0;
    //广告位高度
    private int height = 0;

    //广告对象
    private CalreTraMediationSplashAd mkSplashAd = null;
    private String slotId;

    public MKSplashAd(Activity activity, String slotId, Map<String, Object> map, SplashAdListener mKSplashAdListener) {
        // Any Throwable, such as a non-Integer map value failing its cast, is swallowed without
        // logging. The ad then stays null and the listener never receives this wrapper.
        try {
            mkSplashAd = null;
            // Screen size is the default. For example, a map holding only AD_TIMEOUT_TIME=3000
            // still requests a full-screen ad.
            width = AMPSScreenUtil.getScreenWidth(activity);
            height = AMPSScreenUtil.getScreenHeight(activity);
            this.slotId = slotId;

            if (map != null && !map.isEmpty()) {
                if (map.get(TurboConstants.KEY.AD_TIMEOUT_TIME) != null) {
                    timeOut = (int) map.get(TurboConstants.KEY.AD_TIMEOUT_TIME);
                }
                if (map.get(TurboConstants.KEY.AD_WIDTH) != null) {
                    width = (int) map.get(TurboConstants.KEY.AD_WIDTH);

                }
                if (map.get(TurboConstants.KEY.AD_Height) != null) {
                    height = (int) map.get(TurboConstants.KEY.AD_Height);
                }
            }
            mkSplashAd = new CalreTraMediationSplashAd(activity, new AMPSRequestParameters.Builder()
                    .setSpaceId(slotId)
                    .setTimeOut(timeOut)
                    .setWidth(width)
                    .setHeight(height)
                    .build(), mKSplashAdListener);
            // Runs only after the ad is built, so the listener always sees a wrapper that holds an
            // ad.
            mKSplashAdListener.setAd(activity, this);
        } catch (Throwable ignored) {
        }
    }

    public CalreTraMediationSplashAd getAd() {
        return mkSplashAd;
    }

    /**
     * 展示广告
     *
     * @param mkSplashView 展示广告的容器
     */
    public void show(ViewGroup mkSplashView) {
        if (mkSplashAd != null) {
            mkSplashAd.show(mkSplashView);
        }
    }

    /**
     * 预加载广告
     */
    public void preLoad() {
        if (mkSplashAd != null) {
            mkSplashAd.preLoad();
        }
    }

    /**
     * 添加预加载广告
     */
    public void addPreLoadAdInfo() {
        if (mkSplashAd != null) {
            mkSplashAd.addPreLoadAdInfo();
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (mkSplashAd != null) {
            Functions.collectLoad(slotId);
            mkSplashAd.loadAd();
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // The field is not cleared, so isReady and the getters still delegate to the destroyed ad.
        if (mkSplashAd != null) {
            mkSplashAd.destroy();
        }
    }

    /**
     * 检测广告是否准备好
     *
     * @return boolean
     */
    public boolean isReady() {
        if (mkSplashAd != null) {
            return mkSplashAd.isReady();
        } else {
            return false;
        }
    }

    /***
     * 广告额外信息
     * @return Map<String, Object>
     */
    public Map<String, Object> getMediaExtraInfo() {
        if (mkSplashAd != null) {
            return mkSplashAd.getMediaExtraInfo();
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * eCPM comes from DeviceUtils using the ad and slot id, and is 0.0 when construction failed.
     */
    public double getEcpm() {
        double ecpm = 0.0;
        if (mkSplashAd != null) {
            ecpm = DeviceUtils.getAdEcpm(mkSplashAd, slotId);
        }
        return ecpm;
    }

    /***
     * 获取当前广告使用的渠道
     * @return String
     */
    public String getSeatId() {
        if (mkSplashAd != null) {
            return mkSplashAd.getSeatId();
        } else {
            return "";
        }
    }
}
