/*
 * Holds the details of an advertised app, filled field by field through direct writes or the
 * setters. Each setter stores its argument as given, with no checks, so null or empty values pass
 * through unchanged. The underscored names (icon_url, package_name, download_url) sit beside
 * camel-case ones, and their setters mirror them.
 */
package cj.mobile.adsdk.lib.model;

import cj.mobile.WechatExt;

/** The app an ad promotes: what the download and its disclosure pages show. */
public class AppInfo {
    public String icon_url;
    public String name;
    public String package_name;
    public String appVersion;
    public String developers;
    public String privacyProtocolUrl;
    public String permissionProtocolUrl;
    public String functionDescUrl;
    public String download_url;
    /** WeChat mini-program to open instead of a page; null when the ad has none. */
    public WechatExt wechatExt;

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public void setPrivacyProtocolUrl(String privacyProtocolUrl) {
        this.privacyProtocolUrl = privacyProtocolUrl;
    }

    public void setPermissionProtocolUrl(String permissionProtocolUrl) {
        this.permissionProtocolUrl = permissionProtocolUrl;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * Passing null marks the ad as having no mini-program, as the field's own rule states.
     */
    public void setWechatExt(WechatExt wechatExt) {
        this.wechatExt = wechatExt;
    }
}
