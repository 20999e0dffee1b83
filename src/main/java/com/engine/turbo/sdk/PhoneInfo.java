/*
 * Holds, in one process-wide instance, device and app values set through its setters for the init
 * report. Each field stays null until set. The SDK version is a constant that DeviceUtils also
 * puts in the config request URL.
 */
package com.engine.turbo.sdk;

/**
 * Device and app values that startWithAppId collects for the init report.
 */
public class PhoneInfo {
    /**
     * Created when the class loads, so getInstance needs no lock and never returns null.
     */
    private static final PhoneInfo INSTANCE = new PhoneInfo();
    /**
     * Sent as the sdk query parameter by DeviceUtils.getSdkParamsV2.
     */
    private static final String SDK_VERSION = "1.0.0";

    private String deviceBrand;
    /**
     * Fits SystemManager.getDeviceCpuAbi, which may give an empty string rather than null.
     */
    private String deviceCpu;
    private String deviceId;
    private String systemLanguage;
    private String systemModel;
    private String systemVersion;
    private String appid;
    private String appName;
    private String appPackage;
    /**
     * Kept as a String, so a numeric version code is converted before it is set.
     */
    private String appVersionCode;
    private String appVersionName;

    public static PhoneInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the constant rather than a settable field, so it has a value even before any setter
     * runs.
     */
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceCpu() {
        return deviceCpu;
    }

    public void setDeviceCpu(String deviceCpu) {
        this.deviceCpu = deviceCpu;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public String getSystemModel() {
        return systemModel;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
