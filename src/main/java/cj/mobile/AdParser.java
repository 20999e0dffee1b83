/*
 * Turns an ad server's JSON reply into typed ad objects and decides whether that reply fits the
 * requesting slot. parseAdResponse is the entry point. It reads the top-level fields, decodes the
 * settings block through parseSetting and reads sundry params from the ext info. It then reads an
 * optional config block and builds one AdItem per array entry with parseConfig, parseAppInfo,
 * parseImpExtras and parseStringList. All items of one reply share the same settings, sundry map
 * and config objects. A non-empty item list goes to buildResult, which checks the first item's
 * style code against the slot's ad type; otherwise the server code or a generic error becomes the
 * AdResult.
 */
package cj.mobile;

import android.text.TextUtils;
import android.util.Base64;

import cj.mobile.adsdk.lib.constants.PtgErrorCode;
import cj.mobile.adsdk.lib.core.model.AdErrorImpl;
import cj.mobile.adsdk.lib.model.AdError;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.adsdk.lib.model.AppInfo;
import cj.mobile.adsdk.lib.utils.StringDecoder;
import cj.mobile.adsdk.lib.utils.TextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields; every member is a static helper or the nested AdResult, so calls share no state
 * through this class.
 */
public final class AdParser {

    /**
     * Returns null only for a null argument; otherwise it always returns an AdConfig whose string
     * fields are "" when their keys are absent, because optString falls back to an empty string. A
     * preload entry is kept only when its url is non-empty, so an array of two entries where one
     * has url "" yields a one-element list.
     */
    public static AdConfig parseConfig(JSONObject config) {
        if (config != null) {
            ExtraConfig extraConfig = null;
            ArrayList<PreloadItem> preArr = null;
            JSONArray preArrJson = config.optJSONArray(JsonKeys.keyOfConfig("1"));
            if (preArrJson != null) {
                int len = preArrJson.length();
                if (len > 0) {
                    preArr = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        JSONObject itemConfig = preArrJson.optJSONObject(i);
                        String url = itemConfig.optString(JsonKeys.keyOfPreload("1"));
                        if (!TextUtils.isEmpty(url)) {
                            PreloadItem preItem = new PreloadItem();
                            preItem.url = url;
                            preItem.width = itemConfig.optInt(JsonKeys.keyOfPreload("2"));
                            preItem.height = itemConfig.optInt(JsonKeys.keyOfPreload("3"));
                            itemConfig.optString(JsonKeys.keyOfPreload("5"));
                            preArr.add(preItem);
                        }
                    }
                    // An array whose entries all lack a url ends up as null rather than an empty
                    // list, matching the case where the array is absent or has length 0.
                    if (preArr.isEmpty()) {
                        preArr = null;
                    }
                }
            }
            JSONObject extraJson = config.optJSONObject(JsonKeys.keyOfConfig("2"));
            // The extra config is created only when its url is non-empty; width, height, duration
            // and md5 are ignored otherwise and extraConfig stays null.
            if (extraJson != null) {
                String url = extraJson.optString(JsonKeys.keyOfPreload("1"));
                if (!TextUtils.isEmpty(url)) {
                    extraConfig = new ExtraConfig();
                    extraConfig.url = url;
                    extraConfig.width = extraJson.optInt(JsonKeys.keyOfPreload("2"));
                    extraConfig.height = extraJson.optInt(JsonKeys.keyOfPreload("3"));
                    extraConfig.duration = extraJson.optInt(JsonKeys.keyOfPreload("4"));
                    extraJson.optString(JsonKeys.keyOfPreload("5"));
                    extraConfig.md5 = extraJson.optString(JsonKeys.keyOfPreload("6"));
                }
            }
            AdConfig adConfig = new AdConfig();
            adConfig.templateId = config.optString(JsonKeys.keyOfConfig("3"));
            adConfig.templateName = config.optString(JsonKeys.keyOfConfig("4"));
            adConfig.templateUrl = config.optString(JsonKeys.keyOfConfig("5"));
            adConfig.templateMd5 = config.optString(JsonKeys.keyOfConfig("6"));
            adConfig.version = config.optString(JsonKeys.keyOfConfig("7"));
            adConfig.style = config.optString(JsonKeys.keyOfConfig("8"));
            adConfig.data = config.optString(JsonKeys.keyOfConfig("9"));
            adConfig.preloadItems = preArr;
            adConfig.extraConfig = extraConfig;
            return adConfig;
        }
        return null;
    }


    /**
     * Null in gives null out; every string field falls back to "" when its key is missing. The
     * WeChat sub-object keys come from JsonKeys.wechatKeys and pass through StringDecoder.decode
     * on each call, unlike the other keys, which come from keyOfAppInfo.
     */
    public static AppInfo parseAppInfo(JSONObject appInfo) {
        if (appInfo == null) {
            return null;
        }
        AppInfo _appInfo = new AppInfo();
        _appInfo.setIcon_url(appInfo.optString(JsonKeys.keyOfAppInfo("1")));
        _appInfo.setName(appInfo.optString(JsonKeys.keyOfAppInfo("2")));
        _appInfo.setPackage_name(appInfo.optString(JsonKeys.keyOfAppInfo("3")));
        _appInfo.setAppVersion(appInfo.optString(JsonKeys.keyOfAppInfo("4")));
        _appInfo.setDevelopers(appInfo.optString(JsonKeys.keyOfAppInfo("5")));
        _appInfo.setPrivacyProtocolUrl(appInfo.optString(JsonKeys.keyOfAppInfo("6")));
        _appInfo.setPermissionProtocolUrl(appInfo.optString(JsonKeys.keyOfAppInfo("7")));
        _appInfo.setFunctionDescUrl(appInfo.optString(JsonKeys.keyOfAppInfo("8")));
        JSONObject wechatJson = appInfo.optJSONObject(JsonKeys.keyOfAppInfo("9"));
        // Stays null when the sub-object is absent, and that null is handed to setWechatExt below.
        WechatExt wechatExt = null;
        if (wechatJson != null) {
            wechatExt = new WechatExt();
            LinkedHashMap wechatKeys = JsonKeys.wechatKeys;
            // optInt gives 0 when the type key is missing or not numeric.
            int _type = wechatJson.optInt(StringDecoder.decode((String) wechatKeys.get("1")));
            String _appId = wechatJson.optString(StringDecoder.decode((String) wechatKeys.get("2")));
            String _path = wechatJson.optString(StringDecoder.decode((String) wechatKeys.get("3")));
            String _user = wechatJson.optString(StringDecoder.decode((String) wechatKeys.get("4")));
            String _miniType = wechatJson.optString(StringDecoder.decode((String) wechatKeys.get("5")));
            wechatExt.type = _type;
            wechatExt.appId = _appId;
            wechatExt.path = _path;
            wechatExt.user = _user;
            wechatExt.miniType = _miniType;
        }
        _appInfo.setWechatExt(wechatExt);
        _appInfo.setDownload_url(appInfo.optString(JsonKeys.keyOfAppInfo("14")));
        return _appInfo;
    }


    /**
     * Never returns null: both the success path and the catch below produce an AdSettings. The
     * text is first treated as Base64 of encrypted bytes and decrypted with CryptoKey.get(). If
     * the Base64 decode or the decryption throws, the parameter keeps its original value and is
     * parsed as plain JSON.
     */
    public static AdSettings parseSetting(String settingStr) {
        // 解密失败时按原文解析
        try {
            byte[] sByte = Base64.decode(settingStr, Base64.NO_WRAP);
            // Reassigning the parameter is what makes the JSON parse below read the decrypted
            // text; the assignment is skipped whenever the decode or the decryption throws.
            settingStr = StringDecoder.decrypt(CryptoKey.get(), sByte);
        } catch (Exception ignore) {
        }
        AdSettings adSettings;
        try {
            adSettings = new AdSettings();
            // Empty or non-JSON text throws here. The catch then replaces the object with a fresh
            // AdSettings, so values set before the failure are discarded and the defaults of the
            // AdSettings constructor apply.
            JSONObject settingJson = new JSONObject(settingStr);
            adSettings.bidType = settingJson.optInt(JsonKeys.keyOfSetting("1"));
            // Falls back to 1501.0 when the key is absent or its value can't be read as a number;
            // priceThreshold below uses the same fallback.
            adSettings.floorRatio = settingJson.optDouble(JsonKeys.keyOfSetting("2"), 1501.0);
            JSONArray temp = settingJson.optJSONArray(JsonKeys.keyOfSetting("19"));
            ArrayList<Integer> styleCodes = null;
            // styleCodes is null when the array is absent but an empty list when the array is
            // present and empty; entries that aren't numbers become 0 through optInt.
            if (temp != null) {
                styleCodes = new ArrayList<>();
                int len = temp.length();
                for (int i = 0; i < len; i++) {
                    styleCodes.add(temp.optInt(i));
                }
            }
            adSettings.styleCodes = styleCodes;
            adSettings.priceThreshold = settingJson.optDouble(JsonKeys.keyOfSetting("3"), 1501.0);
            adSettings.autoPlay = settingJson.optBoolean(JsonKeys.keyOfSetting("4"));
            adSettings.maxLoad = settingJson.optInt(JsonKeys.keyOfSetting("5"));
            adSettings.minLoad = settingJson.optInt(JsonKeys.keyOfSetting("6"));
            // Defaults to 1 when absent, unlike the other int fields, which default to 0.
            adSettings.displayMode = settingJson.optInt(JsonKeys.keyOfSetting("7"), 1);
            adSettings.skipReport = settingJson.optBoolean(JsonKeys.keyOfSetting("25"), false);
            adSettings.closeable = settingJson.optBoolean(JsonKeys.keyOfSetting("8"));
            adSettings.delay = settingJson.optInt(JsonKeys.keyOfSetting("9"));
            adSettings.expireTime = settingJson.optLong(JsonKeys.keyOfSetting("10"));
            adSettings.retryCount = settingJson.optInt(JsonKeys.keyOfSetting("11"));
            adSettings.reportMode = settingJson.optBoolean(JsonKeys.keyOfSetting("12"));
            adSettings.showClose = settingJson.optBoolean(JsonKeys.keyOfSetting("13"));
            adSettings.checkVisible = settingJson.optBoolean(JsonKeys.keyOfSetting("14"));
            JSONArray tagArr = settingJson.optJSONArray(JsonKeys.keyOfSetting("15"));
            // Unlike styleCodes, tags is always a non-null list, empty when the array is missing.
            ArrayList<String> tags = new ArrayList<>();
            if (tagArr != null && tagArr.length() > 0) {
                for (int i = 0; i < tagArr.length(); i++) {
                    tags.add(tagArr.optString(i));
                }
            }
            adSettings.tags = tags;
            // The size fields default to 36 and the scale fields to 3; each double is narrowed to
            // float.
            adSettings.minWidth = (float) settingJson.optDouble(JsonKeys.keyOfSetting("17"), 36);
            adSettings.minHeight = (float) settingJson.optDouble(JsonKeys.keyOfSetting("18"), 36);
            adSettings.scaleX = (float) settingJson.optDouble(JsonKeys.keyOfSetting("23"), 3d);
            adSettings.scaleY = (float) settingJson.optDouble(JsonKeys.keyOfSetting("24"), 3d);
            adSettings.clickable = settingJson.optBoolean(JsonKeys.keyOfSetting("20"), false);
            adSettings.fullScreen = settingJson.optBoolean(JsonKeys.keyOfSetting("21"), false);
            // Extras come as a string value holding JSON. They are parsed in their own try, so
            // malformed extras leave extras null without discarding the settings already read.
            String extras = settingJson.optString(JsonKeys.keyOfSetting("22"));
            HashMap<String, String> extraMap = null;
            try {
                if (!TextUtils.isEmpty(extras)) {
                    HashMap<String, String> parsedMap = new HashMap<>();
                    JSONObject extraJs = new JSONObject(extras);
                    Iterator<String> keys = extraJs.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each value is stored as its string form, so a number 5 becomes "5" and a
                        // nested value becomes its JSON text.
                        String items = extraJs.optString(key);
                        parsedMap.put(key, items);
                    }
                    // The map is published only after every key has been copied; a parse failure
                    // leaves extraMap null.
                    extraMap = parsedMap;
                }
            } catch (Exception ignore) {
            }
            adSettings.extras = extraMap;
        } catch (Exception exception) {
            adSettings = new AdSettings();
        }
        return adSettings;
    }


    /**
     * When the item has no "imp" object, impStrings and impMap keep their prior values. Key "0"
     * supplies the default list. Every other all-digit key becomes an impMap entry keyed by its
     * numeric value, and non-digit keys are skipped. Example:
     * {"0":["a"],"3000":["b","c"],"x":["d"]} gives impStrings ["a"] and impMap {3000=["b","c"]}.
     */
    public static void parseImpExtras(JSONObject itemJson, AdItem item) {
        JSONObject imp = itemJson.optJSONObject("imp");
        if (imp != null) {
            JSONArray defaults = imp.optJSONArray("0");
            ArrayList<String> defExposure = new ArrayList<>();
            if (defaults != null) {
                for (int i = 0; i < defaults.length(); i++) {
                    defExposure.add(defaults.optString(i));
                }
            }
            item.impStrings = defExposure;
            HashMap<Long, List<String>> impMap = new HashMap<>();
            Iterator<String> keys = imp.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Long.parseLong throws on a digit key too large for a long; that exception
                // propagates to the caller, and parseAdResponse turns it into error 1004.
                if (TextUtils.isDigitsOnly(key)) {
                    long time = Long.parseLong(key);
                    // Zero is skipped because it is the default list handled above; a key such as
                    // "00" also parses to 0 and is skipped.
                    if (time != 0) {
                        JSONArray value = imp.optJSONArray(key);
                        List<String> exposures = new ArrayList<>();
                        if (value != null) {
                            for (int i = 0; i < value.length(); i++) {
                                exposures.add(value.optString(i));
                            }
                        }
                        impMap.put(time, exposures);
                    }
                }
            }
            item.impMap = impMap;
        }
    }


    /**
     * A null slot fails with code 10010, and a null or empty item list fails with 10002. Otherwise
     * only the first item decides: self-render slots accept any style. Types 6, 7 and 100 need the
     * fixed codes "101", "201" and "401", while types 8 and 5 look up a style group. Every other
     * type fails with 10027.
     */
    public static AdResult buildResult(AdResponse response, AdSlot adSlot) {
        if (adSlot == null) {
            AdErrorImpl adError = new AdErrorImpl();
            adError.code = 10010;
            adError.message = PtgErrorCode.AD_SLOT_ERROR();
            return new AdResult(false, null, adError);
        }

        List<AdItem> items = response.items;
        if (items != null && !items.isEmpty()) {
            int adType = adSlot.getAdType();
            // Only the first item is checked; later items pass through with it unchecked.
            AdItem adItem = items.get(0);
            String styleCode = "";
            boolean sdk = false;
            // A null first item leaves styleCode "" and sdk false, which match none of the fixed
            // codes, so a non-self-render slot then fails with 10027.
            if (adItem != null) {
                styleCode = adItem.getStyleCode();
                sdk = adItem.getStyleFlag();
            }
            // This runs before any type check, so a self-render slot succeeds whatever the style
            // code is.
            if (adSlot.isSelfRender()) {
                return new AdResult(true, response, null);
            }

            if (6 == adType) {
                if ("101".equals(styleCode)) {
                    return new AdResult(true, response, null);
                }

                AdErrorImpl adError = new AdErrorImpl();
                adError.code = 10027;
                adError.message = PtgErrorCode.AD_STYLE_ERROR();
                return new AdResult(false, null, adError);
            } else if (8 == adType) {
                // Walks the codes of group 6 and maps each to its string form. At the first match,
                // b becomes isSupportedBy(code) when the item's style flag is set, or
                // isSupported(code) otherwise, and the loop stops. With no match, b stays false
                // and the style error follows.
                boolean b = false;
                int[] arr = StyleGroups.getGroup(6);
                for (int code : arr) {
                    String str = NativeStyleCodes.getCode(code);
                    if (str.equals(styleCode)) {
                        if (sdk) {
                            b = NativeStyleCodes.isSupportedBy(code);
                        } else {
                            b = NativeStyleCodes.isSupported(code);
                        }
                        break;
                    }
                }
                if (b) {
                    return new AdResult(true, response, null);
                }

                AdErrorImpl adError = new AdErrorImpl();
                adError.code = 10027;
                adError.message = PtgErrorCode.AD_STYLE_ERROR();
                return new AdResult(false, null, adError);
            } else if (5 == adType) {
                // Same lookup as the native branch, but over group 7 and VideoStyleCodes.
                boolean b = false;
                int[] arr = StyleGroups.getGroup(7);
                for (int code : arr) {
                    String str = VideoStyleCodes.getCode(code);
                    if (str.equals(styleCode)) {
                        if (sdk) {
                            b = VideoStyleCodes.isSupportedBy(code);
                        } else {
                            b = VideoStyleCodes.isSupported(code);
                        }
                        break;
                    }
                }
                if (b) {
                    return new AdResult(true, response, null);
                }

                AdErrorImpl adError = new AdErrorImpl();
                adError.code = 10027;
                adError.message = PtgErrorCode.AD_STYLE_ERROR();
                return new AdResult(false, null, adError);
            } else if (7 == adType) {
                if ("201".equals(styleCode)) {
                    return new AdResult(true, response, null);
                }

                AdErrorImpl adError = new AdErrorImpl();
                adError.code = 10027;
                adError.message = PtgErrorCode.AD_STYLE_ERROR();
                return new AdResult(false, null, adError);
            } else if (100 == adType) {
                if ("401".equals(styleCode)) {
                    return new AdResult(true, response, null);
                }

                AdErrorImpl adError = new AdErrorImpl();
                adError.code = 10027;
                adError.message = PtgErrorCode.AD_STYLE_ERROR();
                return new AdResult(false, null, adError);
            }
            // Reached for any ad type not listed above, including 0, the value items get when
            // parsed without a slot.
            AdErrorImpl adError = new AdErrorImpl();
            adError.code = 10027;
            adError.message = PtgErrorCode.AD_STYLE_ERROR();
            return new AdResult(false, null, adError);
        }

        // Reached when the response has no items at all.
        AdErrorImpl adError = new AdErrorImpl();
        adError.code = 10002;
        adError.message = PtgErrorCode.AD_DATA_ERROR();
        return new AdResult(false, null, adError);
    }


    /**
     * 解析平台数据
     */
    public static AdResult parseAdResponse(AdSlot adSlot, String data) {
        // Any exception that escapes the inner handlers, such as invalid top-level JSON, ends in
        // the catch at the end with code 1004.
        AdResponse response = new AdResponse();
        try {
            final JSONObject resp = new JSONObject(data);
            response.requestId = resp.optString(JsonKeys.keyOfResponse("1"));
            response.code = resp.optInt(JsonKeys.keyOfResponse("2"));
            response.message = resp.optString(JsonKeys.keyOfResponse("3"));
            response.expireTime = resp.optLong(JsonKeys.keyOfResponse("4"));
            response.slotId = resp.optString(JsonKeys.keyOfResponse("5"));
            response.timestamp = resp.optLong(JsonKeys.keyOfResponse("6"));
            response.extInfo = resp.optString(JsonKeys.keyOfResponse("7"));
            // A missing or zero timestamp is replaced with the current time and written back into
            // the JSON before the snapshot below, so rawData carries the same value as the
            // timestamp field.
            if (response.timestamp == 0) {
                response.timestamp = System.currentTimeMillis();
                resp.put(JsonKeys.keyOfResponse("6"), response.timestamp);
            }
            // The snapshot is taken after the timestamp fix and before items are parsed; it holds
            // the whole reply as text.
            response.rawData = resp.toString();
            String setting = resp.optString(JsonKeys.keyOfResponse("8"));
            // parseSetting never returns null, so the calls on adSettings below never meet a null
            // reference.
            AdSettings adSettings = parseSetting(setting);
            // Always a non-null, possibly empty map, so the put below works. The same map instance
            // is later shared by every item.
            HashMap<String, String> sundaryParams = parseSundryParams(response.extInfo);
            // Stored as the text "true" or "false"; it is "true" only when autoPlay is set and
            // reportMode is true.
            sundaryParams.put("iReportM", String.valueOf(adSettings.isAutoPlay() && adSettings.reportMode));
            // These defaults remain whenever the config block is absent, empty or fails to parse.
            int lkt = 0;
            int ldt = 0;
            boolean dhl = false;
            String linkMode = "";
            String lktSign = "";
            String per = "";
            boolean reportDpState = false;
            double blurThreshold = 0.3;
            float exposureArea = 0.1f;
            int loadExpose = 0;
            int hideAdFeedBack = 0;
            IncentiveConfig incentiveVideoConfig = null;
            InterstitialConfig interstitialConfig = null;
            CommonConfig _config = null;
            // An exception part-way keeps the values read before it. For example, if
            // IncentiveConfig.parse throws, lkt, ldt and the other plain fields keep their parsed
            // values, while interstitialConfig and _config stay null.
            try {
                final String config = resp.optString(JsonKeys.keyOfResponse("10"));
                if (!TextUtils.isEmpty(config)) {
                    final JSONObject obj = new JSONObject(config);
                    lkt = obj.optInt("lkt");
                    ldt = obj.optInt("ldt");
                    dhl = obj.optBoolean("dhl", false);
                    linkMode = obj.optString(StringDecoder.decode("bGlua01vZGU="));
                    lktSign = obj.optString(StringDecoder.decode("bGlua1NpZ24="));
                    per = obj.optString("pms");
                    reportDpState = obj.optBoolean("reportDpState", false);
                    obj.optBoolean("reportAcs", false);
                    blurThreshold = obj.optDouble("blurThreshold", 0.3);
                    loadExpose = obj.optInt("loadExpose", 0);
                    exposureArea = (float) obj.optDouble("exposureArea", 0.1);
                    hideAdFeedBack = obj.optInt("hideAdFeedBack", 0);
                    incentiveVideoConfig = IncentiveConfig.parse(obj.optJSONObject("incentiveVideoConfig"));
                    final JSONObject object = obj.optJSONObject("interstitialConfig");
                    // Created whenever the config block parses this far, even without an
                    // interstitialConfig object, in which case its three fields stay at their
                    // defaults.
                    final InterstitialConfig _interstitialConfig = new InterstitialConfig();
                    if (object != null) {
                        _interstitialConfig.screenType = object.optInt("screenType");
                        _interstitialConfig.screenMode = object.optInt("screenMode");
                        _interstitialConfig.renderMode = object.optInt("renderMode");
                    }
                    interstitialConfig = _interstitialConfig;
                    _config = CommonConfig.parse(obj.optJSONObject("commonConfig"));
                    PreConfig preConfig = PreConfig.parse(obj.optJSONObject("pre"));
                    // Parsing a reply with a config block starts preloading here as a side effect,
                    // before any item is built.
                    PreloadManager.start(preConfig);
                    final String updateConfig = obj.optString("updateConfig");
                    // Only the exact string "1" notifies listeners. Each listener registered under
                    // "configUpdate" gets a new ConfigUpdate. Iterating a CopyOnWriteArrayList
                    // goes over a snapshot, so listeners added or removed meanwhile don't disturb
                    // the loop. A listener that throws skips the rest, caught by the handler
                    // below.
                    if ("1".equals(updateConfig)) {
                        final ConfigUpdate configUpdate = new ConfigUpdate();
                        final CopyOnWriteArrayList<UpdateListener<ConfigUpdate>> updateList = ConfigRegistry.instance.listeners.get("configUpdate");
                        if (!TextUtil.isEmpty(updateList)) {
                            for (final UpdateListener<ConfigUpdate> listener : updateList) {
                                listener.onUpdate(configUpdate);
                            }
                        }
                    }
                }
            } catch (Exception ignore2) {
            }
            ArrayList<AdItem> adItems = new ArrayList<>();
            JSONArray items = resp.optJSONArray(JsonKeys.keyOfResponse("9"));
            if (items != null) {
                // 时间一致
                long now = System.currentTimeMillis();
                for (int i = 0; i < items.length(); i++) {
                    // An item is added even when its array entry isn't an object; it then holds
                    // only requestId, loadTime and adType, so the item count always equals the
                    // array length.
                    AdItem item = new AdItem();
                    item.requestId = response.requestId;
                    item.loadTime = now;
                    // A null slot gives type 0; buildResult later fails such a reply with the slot
                    // error.
                    item.adType = adSlot == null ? 0 : adSlot.getAdType();
                    JSONObject node = items.optJSONObject(i);
                    if (node != null) {
                        item.source = node.optInt(JsonKeys.keyOfItem("1"));
                        item.adId = node.optString(JsonKeys.keyOfItem("2"));
                        item.interactionType = node.optInt(JsonKeys.keyOfItem("3"));
                        node.optString(JsonKeys.keyOfItem("4"));
                        item.materialType = node.optInt(JsonKeys.keyOfItem("5"));
                        item.title = node.optString(JsonKeys.keyOfItem("6"));
                        item.desc = node.optString(JsonKeys.keyOfItem("7"));
                        item.landingUrl = node.optString(JsonKeys.keyOfItem("8"));
                        node.optString(JsonKeys.keyOfItem("9"));
                        String deepLink = node.optString(JsonKeys.keyOfItem("10"));
                        deepLink = deepLink == null ? "" : deepLink;
                        try {
                            deepLink = URLDecoder.decode(deepLink, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            deepLink = "";
                        }
                        item.deepLink = deepLink;
                        // The settings, sundry map and config objects below are the same instances
                        // for every item of this reply; changing one through an item changes it
                        // for all.
                        item.settings = adSettings;
                        item.sundryParams = sundaryParams;
                        item.expireTime = node.optLong(JsonKeys.keyOfItem("11"));
                        JSONObject priceJson = node.optJSONObject(JsonKeys.keyOfItem("12"));
                        PriceInfo price = null;
                        // priceInfo stays null when the price object is absent; its long fields
                        // default to 0 when their keys are missing.
                        if (priceJson != null) {
                            price = new PriceInfo();
                            price.enPrice = priceJson.optString("enprice");
                            price.mlt = priceJson.optLong("mlt");
                            price.ae = priceJson.optLong("ae");
                            price.ie = priceJson.optLong("ie");
                        }
                        item.priceInfo = price;
                        item.appInfo = parseAppInfo(node.optJSONObject(JsonKeys.keyOfItem("13")));
                        JSONArray jsonArray = node.optJSONArray(JsonKeys.keyOfItem("14"));
                        ArrayList<String> _t_14 = new ArrayList<>();
                        if (jsonArray != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                _t_14.add(jsonArray.optString(j));
                            }
                        }
                        jsonArray = node.optJSONArray(JsonKeys.keyOfItem("15"));
                        ArrayList<String> clickUrls = new ArrayList<>();
                        if (jsonArray != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                clickUrls.add(jsonArray.optString(j));
                            }
                        }
                        item.clickUrls = clickUrls;
                        jsonArray = node.optJSONArray(JsonKeys.keyOfItem("16"));
                        ArrayList<String> imageUrls = new ArrayList<>();
                        if (jsonArray != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                imageUrls.add(jsonArray.optString(j));
                            }
                        }
                        item.imageUrls = imageUrls;
                        parseStringList(node.optJSONArray(JsonKeys.keyOfItem("17")));
                        parseImpExtras(node, item);

                        JSONObject trackersJson = node.optJSONObject(JsonKeys.keyOfItem("18"));
                        HashMap<String, ArrayList<String>> eventTrackers = new HashMap<>();
                        if (trackersJson != null) {
                            Iterator<String> it = trackersJson.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                JSONArray value = trackersJson.optJSONArray(key);
                                ArrayList<String> urls = new ArrayList<>();
                                if (value != null) {
                                    for (int j = 0; j < value.length(); j++) {
                                        urls.add(value.optString(j));
                                    }
                                }
                                eventTrackers.put(key, urls);
                            }
                        }
                        item.eventTrackers = eventTrackers;
                        item.adConfig = parseConfig(node.optJSONObject(JsonKeys.keyOfItem("19")));
                        item.extraData = node.optString(JsonKeys.keyOfItem("20"));
                        item.videoStartUrls = parseStringList(node.optJSONArray(JsonKeys.keyOfItem("21")));
                        item.videoEndUrls = parseStringList(node.optJSONArray(JsonKeys.keyOfItem("22")));
                        item.extInfo = node.optString(JsonKeys.keyOfItem("23"));
                        // A missing timeout falls back to 3000.
                        item.timeout = node.optInt(JsonKeys.keyOfItem("24"), 3000);
                        item.downloadStartUrls = parseStringList(node.optJSONArray(JsonKeys.keyOfItem("25")));
                        item.downloadEndUrls = parseStringList(node.optJSONArray(JsonKeys.keyOfItem("26")));
                        item.installStartUrls = parseStringList(node.optJSONArray(JsonKeys.keyOfItem("27")));
                        item.installEndUrls = parseStringList(node.optJSONArray(JsonKeys.keyOfItem("28")));
                        item.commonConfig = _config;
                        item.incentiveConfig = incentiveVideoConfig;
                        item.interstitialConfig = interstitialConfig;
                        item.lkt = lkt;
                        item.ldt = ldt;
                        item.dhl = dhl;
                        item.linkMode = linkMode;
                        item.linkSign = lktSign;
                        item.permissions = per;
                        item.reportDpState = reportDpState;
                        item.blurThreshold = blurThreshold;
                        // An out-of-range area is not clamped but reset to 0.1: 1.5 becomes 0.1,
                        // while 0.5 is kept.
                        if (exposureArea < 0f || exposureArea > 1f) {
                            item.exposureArea = 0.1f;
                        } else {
                            item.exposureArea = exposureArea;
                        }
                        item.hideAdFeedBack = hideAdFeedBack;
                        item.loadExpose = loadExpose;
                        item.sid = node.optString("sid");
                        // True only for self-render slots whose settings enable detail.
                        item.showDetail = adSlot != null && adSlot.isSelfRender() && adSettings.isShowDetail();
                    }
                    adItems.add(item);
                }
            }
            response.items = adItems;
            // A non-empty list goes to buildResult even if the server code is non-zero; that code
            // is consulted only when no items came back.
            if (!adItems.isEmpty()) {
                return buildResult(response, adSlot);
            }
            // 服务器返回的错误
            if (response.code != 0) {
                int code = response.code;
                String message = response.message;
                AdErrorImpl adError = new AdErrorImpl(code, message, null);
                return new AdResult(false, null, adError);
            }

            // Code 0 with a missing or empty item array gives error 10001.
            AdErrorImpl adError = new AdErrorImpl(10001, "没有获取到广告", null);
            return new AdResult(false, null, adError);
        } catch (Exception e) {
            // The exception message may be null, and it is passed on as is.
            String message = e.getMessage();
            AdErrorImpl adError = new AdErrorImpl(1004, message, null);
            return new AdResult(false, null, adError);
        }
    }

    /**
     * 解析 [String ...]
     */
    public static ArrayList<String> parseStringList(JSONArray array) {
        // Always returns a non-null list; a null array gives an empty one, and every entry is read
        // through optString.
        final ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * 解析 sundryParams
     */
    public static HashMap<String, String> parseSundryParams(String impConfig) {
        // Returns an empty map when the ext info is empty, isn't JSON, or lacks sundryParams. The
        // sundryParams value is itself parsed as JSON, and every value is stored as a string, so
        // {"sundryParams":"{\"a\":1}"} yields {a=1} with "1" as text. The map is mutable, and
        // parseAdResponse adds "iReportM" to it.
        final HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(impConfig)) {
                final JSONObject object = new JSONObject(impConfig);
                final String sundryParams = object.optString("sundryParams");
                if (!TextUtils.isEmpty(sundryParams)) {
                    final JSONObject child = new JSONObject(sundryParams);
                    final Iterator<String> it = child.keys();
                    while (it.hasNext()) {
                        final String key = it.next();
                        final String value = child.optString(key);
                        map.put(key, value);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return map;
    }

    /**
     * On success it carries the response and a null error; every failure built in this class
     * carries a null response and an error. The constructor takes AdErrorImpl, but the field
     * exposes it as AdError.
     */
    public static final class AdResult {
        public final boolean success;
        public final AdResponse response;
        public final AdError error;

        public AdResult(boolean success, AdResponse response, AdErrorImpl error) {
            this.success = success;
            this.response = response;
            this.error = error;
        }
    }
}
