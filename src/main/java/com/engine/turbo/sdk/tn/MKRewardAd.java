/*
 * Wraps a CalreTraMediationRewardVideoAd for one slot. Its request parameters take the slot id,
 * the static userId and customData, and the caller's map as extra data. The statics are read only
 * in the constructor, so they must be set before the wrapper is created. The other methods
 * delegate to the ad. loadAd records the load through Functions.collectLoad first, and the getters
 * fall back to false, an empty map, 0.0 or "".
 */
package com.engine.turbo.sdk.tn;

import android.app.Activity;

import com.engine.turbo.sdk.DeviceUtils;

import java.util.Collections;
import java.util.Map;

import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.mediation.ad.reward.CalreTraMediationRewardVideoAd;

public class MKRewardAd {

    //广告对象
    private CalreTraMediationRewardVideoAd mKRewardAd = null;
    /**
     * Static, and shared by every instance. Changing it affects only ads constructed afterwards.
     */
    public static String customData = "";//自定义参数
    public static String userId = "";
    private String slotId;

    public MKRewardAd(Activity activity, String slotId, Map<String, Object> map, RewardAdListener mKRewardAdListener) {
        this.slotId = slotId;
        mKRewardAd = new CalreTraMediationRewardVideoAd(activity, new AMPSRequestParameters.Builder()
                .setSpaceId(slotId)
                .setUserId(userId)
                .setExtraData(customData)
                .setExtraDataMap(map)
                .build(), mKRewardAdListener);
        // Gives the listener this wrapper once the ad exists, so callbacks can reach it.
        mKRewardAdListener.setAd(activity, this);
    }

    public CalreTraMediationRewardVideoAd getAd() {
        return mKRewardAd;
    }

    /**
     * 展示广告
     *
     * @param activity 展示激励的activity
     */
    public void show(Activity activity) {
        if (mKRewardAd != null) {
            mKRewardAd.show(activity);
        }
    }

    /**
     * AMPS加载广告
     */
    public void loadAd() {
        if (mKRewardAd != null) {
            Functions.collectLoad(slotId);
            mKRewardAd.loadAd();
        }
    }

    /**
     * Calls the ad directly. The field is assigned in the constructor, and destroy does not clear
     * it.
     */
    public void preLoad() {
        mKRewardAd.preLoad();
    }

    public void addPreLoadAdInfo() {
        mKRewardAd.addPreLoadAdInfo();
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // The field is not cleared, so later calls still delegate to the destroyed ad.
        if (mKRewardAd != null) {
            mKRewardAd.destroy();
        }
    }


    /**
     * 检测广告是否可以使用
     *
     * @return boolean
     */
    public boolean isReady() {
        if (mKRewardAd != null) {
            return mKRewardAd.isReady();
        } else {
            return false;
        }
    }

    /***
     *  广告额外信息
     * @return Map<String, Object>
     */
    public Map<String, Object> getMediaExtraInfo() {
        if (mKRewardAd != null) {
            return mKRewardAd.getMediaExtraInfo();
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * eCPM comes from DeviceUtils using the ad and slot id, and is 0.0 when there is no ad.
     */
    public double getEcpm() {
        double ecpm = 0.0;
        if (mKRewardAd != null) {
            ecpm = DeviceUtils.getAdEcpm(mKRewardAd, slotId);
        }
        return ecpm;
    }


    /***
     * 获取当前广告使用的渠道
     * @return String
     */
    public String getSeatId() {
        if (mKRewardAd != null) {
            return mKRewardAd.getSeatId();
        } else {
            return "";
        }
    }

}
