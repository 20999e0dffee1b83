/*
 * Builds a CalreTraMediationNativeAd from a slot id and an optional map that can override timeout,
 * width, height and ad count. It also holds the list of express ad infos, which a caller supplies
 * through setNativeAdInfoList. renderAd renders the first entry of that list, and isReady only
 * reports whether the list has entries. If the constructor fails or destroy has run, the ad is
 * null and loadAd, resume, getEcpm and getMediaExtraInfo do nothing or return defaults.
 */
package com.engine.turbo.sdk.tn;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.engine.turbo.sdk.DeviceUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.mediation.ad.nativead.CalreTraMediationNativeAd;
import xyz.calretra.amps.tool.util.AMPSScreenUtil;

public class MKNativeAd {
    //超时间
    private int timeOut = 5000;
    //广告位宽度
    private int width = 0;
    //广告位高度
    private int height = 0;
    //请求广告个数
    private int adCount = 1;

    //广告对象
    private CalreTraMediationNativeAd mkNativeAd = null;
    //物料
    private List<AMPSNativeAdExpressInfo> nativeAdInfoList = null;
    //activity
    private Activity activity = null;
    private String slotId;

    public MKNativeAd(Activity activity, String slotId, Map<String, Object> map, NativeAdLoadListener mKNativeAdLoadListener) {
        // Any failure is logged and swallowed, including a ClassCastException when a map value is
        // not an Integer. mkNativeAd then stays null, and the listener never receives this
        // wrapper.
        try {
            this.activity = activity;
            this.slotId = slotId;
            width = AMPSScreenUtil.getScreenWidth(activity);
            height = 0;

            // Each key is optional, and a missing or null value keeps its default. For example, a
            // map holding only AD_COUNT=3 keeps 5000 ms, the screen width and height 0.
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
                if (map.get(TurboConstants.KEY.AD_COUNT) != null) {
                    adCount = (int) map.get(TurboConstants.KEY.AD_COUNT);
                }
            }
            mkNativeAd = new CalreTraMediationNativeAd(activity, new AMPSRequestParameters.Builder()
                    .setSpaceId(slotId)
                    .setTimeOut(timeOut)
                    .setWidth(width)
                    .setHeight(height)
                    .setAdCount(adCount)
                    .build(), mKNativeAdLoadListener);
            // Gives the listener this wrapper so its load callbacks can reach it, for example to
            // call setNativeAdInfoList.
            mKNativeAdLoadListener.setAd(activity, this);
        } catch (Throwable ignored) {
            Log.e("MKNativeAd","原生广告初始化异常",ignored);
        }
    }

    /**
     * 获取广告对象
     *
     * @return CalreTraMediationNativeAd
     */
    public CalreTraMediationNativeAd getAd() {
        return mkNativeAd;
    }

    /**
     * 获取广告物料
     *
     * @return List<AMPSNativeAdExpressInfo>
     */
    public List<AMPSNativeAdExpressInfo> getNativeAdInfoList() {
        return nativeAdInfoList;
    }

    public void setNativeAdInfoList(List<AMPSNativeAdExpressInfo> nativeAdInfos) {
        nativeAdInfoList = nativeAdInfos;
    }

    /**
     * 渲染广告
     *
     * @param mkExpressLayout           需要渲染的容器
     * @param mAMPSNativeAdExpressListener 原生广告监听
     */
    public void renderAd(ViewGroup mkExpressLayout, NativeAdListener mAMPSNativeAdExpressListener) {

        // Nothing happens when the list or the container is null. A non-null list must hold at
        // least one entry, and only the first is rendered even when adCount is larger.
        if (nativeAdInfoList != null && mkExpressLayout != null) {
            AMPSNativeAdExpressInfo ampsNativeAdExpressInfo = nativeAdInfoList.get(0);
            ampsNativeAdExpressInfo.setAMPSNativeAdExpressListener(mAMPSNativeAdExpressListener);
            // The listener gets this wrapper before render starts, so render callbacks can find
            // it.
            mAMPSNativeAdExpressListener.setAd(activity, this);
            ampsNativeAdExpressInfo.render();
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (mkNativeAd != null) {
            Functions.collectLoad(slotId);
            mkNativeAd.loadAd();
        }
    }

    /**
     * 广告返回到广告界面
     */
    public void resume() {
        if (mkNativeAd != null) {
            mkNativeAd.resume();
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Both the ad and the list are cleared, so isReady turns false and loadAd becomes a no-op.
        if (mkNativeAd != null) {
            mkNativeAd.destroy();
            mkNativeAd = null;
        }
        nativeAdInfoList = null;
    }

    /**
     * 检测广告是否可用
     *
     * @return boolean
     */
    public boolean isReady() {
        // Readiness depends only on the supplied info list, not on the wrapped ad object.
        return nativeAdInfoList != null && !nativeAdInfoList.isEmpty();
    }

    /**
     * ECPM
     *
     * @return ECPM
     */
    public double getEcpm() {
        double ecpm = 0.0;
        if (mkNativeAd != null) {
            ecpm = DeviceUtils.getAdEcpm(mkNativeAd, slotId);
        }
        return ecpm;
    }

    /***
     * 广告额外信息
     * @return Map<String, Object>
     */
    public Map<String, Object> getMediaExtraInfo() {
        if (mkNativeAd != null) {
            return mkNativeAd.getMediaExtraInfo();
        } else {
            return Collections.emptyMap();
        }
    }
}
