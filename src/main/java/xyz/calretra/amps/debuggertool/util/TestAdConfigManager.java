/*
 * Fetches a test ad configuration from a remote endpoint and merges it into the SDK's cached
 * global configuration for debugging. The debugger preference store (DebuggerSpUtil) holds JSON
 * under four keys: the fetched test config, a one-time snapshot of the SDK's own config, the
 * selected channel ids, and a global-replace flag. The usual flow is init, then
 * saveOriginalConfigIfNeeded to pin the baseline, then requestTestConfig to fetch and store the
 * test model. After that, extractChannelListFromSDK offers the channels and applyTestConfig builds
 * the result. applyTestConfig deep-copies the baseline, swaps in ad sources from matching test
 * spaces, filters by the chosen seatIds, and writes the encrypted JSON under the SDK's
 * "amps_global_config" key. Every stored model is read back by deserializing, so each read returns
 * a new object.
 */
package xyz.calretra.amps.debuggertool.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import xyz.calretra.amps.config.AMPSConfigRequestInfo;
import xyz.calretra.amps.debuggertool.bean.AdnStaticInfoBean;
import xyz.calretra.amps.debuggertool.bean.ChannelInfoBean;
import xyz.calretra.amps.manager.AMPSSDKManager;
import xyz.calretra.amps.model.AMPSGlobalModel;
import xyz.calretra.amps.model.config.request.AMPSConfigRequestModel;
import xyz.calretra.amps.model.config.response.AMPSConfigResponseModel;
import xyz.calretra.amps.model.config.response.AdSourceModel;
import xyz.calretra.amps.model.config.response.MediationModel;
import xyz.calretra.amps.model.config.response.SpaceModel;
import xyz.calretra.amps.tool.AMPSSecurityUtil;
import xyz.calretra.amps.tool.persistent.sp.AMPSSpUtil;
import xyz.calretra.amps.tool.request.AMPSHttpRequest;
import xyz.calretra.amps.tool.request.inter.IHttpResponseCallback;
import xyz.calretra.common.json.JSONParse;
import xyz.calretra.common.tool.security.AesUtil;
import xyz.calretra.common.tool.security.Base64Util;
import xyz.calretra.common.tool.security.KeyGenerator;
import xyz.calretra.common.v2.gsonlite.Gson;

/**
 * 测试广告配置管理器
 * <p>
 * 核心职责：处理测试工具的广告配置逻辑，包括获取测试广告配置、配置替换/过滤、写入SDK等。
 * 与 {@link DebuggerSpUtil} 交互持久化测试工具自身数据。
 * </p>
 *
 * @see AMPSConfigResponseModel
 */
public class TestAdConfigManager {
    private static final String TAG = "TestAdConfig";
    
    /** 测试工具使用的固定媒体 ID */
    public static final String TEST_APP_ID = "60694";
    
    /** 测试配置 JSON 的存储 key */
    private static final String KEY_TEST_CONFIG = "test_config_json";
    
    /** 已选中渠道列表的存储 key */
    private static final String KEY_SELECTED_CHANNELS = "selected_channels_json";
    
    /** 全局替换开关的存储 key */
    private static final String KEY_GLOBAL_REPLACE_ENABLED = "global_replace_enabled";
    
    /** 原始配置 JSON 的存储 key */
    private static final String KEY_ORIGINAL_CONFIG = "original_config";
    
    /**
     * Lazily created singleton. volatile makes the double-checked locking in getInstance publish a
     * fully constructed instance to other threads.
     */
    private static volatile TestAdConfigManager instance;
    /**
     * Set by init and null until then. requestTestConfig passes it to
     * AMPSConfigRequestInfo.getInstance.
     */
    private Context context;
    /**
     * One shared Gson handles every round-trip in this class: the stored test and original
     * configs, the deep copy, the channel selection and the JSON written for the SDK.
     */
    private static final Gson gson = new Gson();
    
    /**
     * Private so that instances come only from getInstance.
     */
    private TestAdConfigManager() {}
    
    /**
     * The outer null check skips locking once the instance exists. The inner check under the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static TestAdConfigManager getInstance() {
        if (instance == null) {
            synchronized (TestAdConfigManager.class) {
                if (instance == null) {
                    instance = new TestAdConfigManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化管理器
     */
    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold an Activity. DebuggerSpUtil is initialized with the same context.
        this.context = context.getApplicationContext();
        DebuggerSpUtil.init(this.context);
    }
    
    /**
     * 请求测试配置
     * 解码 URL，发起网络请求，解析响应并保存配置
     */
    public void requestTestConfig(TestConfigCallback callback) {
        // Exceptions thrown while the request is built or sent are caught at the end of the method
        // and reported through onFailure instead of propagating to the caller.
        try {
            // 解码服务器地址
            String encodedUrl = "aHR0cHM6Ly9zZGstYXBpLmJlaXppLmJpei92MS9hcGkvc2RrL2NmZw==";
            // The endpoint is kept encoded and decoded at run time. An empty result stops here,
            // before any request model is built.
            String targetUrl = Base64Util.decode(encodedUrl);
            
            if (TextUtils.isEmpty(targetUrl)) {
                Log.e(TAG, "[requestTestConfig] 请求 URL 为空");
                if (callback != null) {
                    callback.onFailure("请求 URL 为空");
                }
                return;
            }
            
            // 1. 构建配置请求模型
            AMPSConfigRequestInfo requestInfo = AMPSConfigRequestInfo.getInstance(context);
            // The shared request info is initialized from the SDK's init config only when it has
            // not been initialized yet; later calls reuse it as is.
            if (!requestInfo.isInit) {
                requestInfo.init(AMPSSDKManager.getInstance().getIAMPSInitInterface().getGlobalModel().getAmpsInitConfig());
            }
            
            AMPSConfigRequestModel requestModel = requestInfo.getConfigureRequestModel();
            
            // 强制使用测试 appId
            if (requestModel.getApp() != null) {
                // Overwrites the app id in the outgoing request with TEST_APP_ID, so the request
                // is made under the fixed test media id instead of the host app's. Nothing is
                // overwritten when the model has no app section.
                requestModel.getApp().setAppId(TEST_APP_ID);
            }
            
            // 2. 序列化为 JSON（请求体不加密，直接明文传输）
            JSONParse jsonParse = new JSONParse();
            // The request body is the request model serialized to JSON and sent without
            // encryption.
            String jsonBody = jsonParse.toJson(requestModel);
            
            // 3. 发起网络请求
            AMPSHttpRequest httpRequest = new AMPSHttpRequest();
            // Results come back through this callback, not as a return value. Each branch below
            // calls at most one of onSuccess or onFailure, and only when callback is non-null.
            httpRequest.doRequestWithJson(targetUrl, jsonBody, new IHttpResponseCallback<String>() {
                @Override
                public void successCallback(String response) {
                    try {
                        // An empty response is reported through onFailure.
                        if (!TextUtils.isEmpty(response)) {
                            // 解析响应：包含 code、data
                            JSONObject parentObject = new JSONObject(response);
                            // optInt returns 0 when "code" is missing or not numeric, which falls
                            // into the failure branch. For example, {"data":"x"} reports
                            // "请求失败，code: 0".
                            int code = parentObject.optInt("code");
                            if (code == 200) {
                                // 提取 data 字段
                                String data = parentObject.optString("data");
                                
                                // 解压解密（使用全局模型的 acceptEncrypt，缺省为 "101,1001"）
                                String acceptEncrypt;
                                // Uses the global model's acceptEncrypt when a global model
                                // exists, otherwise the fallback "101,1001". The chosen value is
                                // passed with the data field to processUnCompressAndDecrypt.
                                if (AMPSSDKManager.getInstance().getIAMPSInitInterface().getGlobalModel() != null) {
                                    acceptEncrypt = AMPSSDKManager.getInstance().getIAMPSInitInterface().getGlobalModel().getAcceptEncrypt();
                                } else {
                                    acceptEncrypt = "101,1001";
                                }
                                String decryptedData = AMPSSecurityUtil.processUnCompressAndDecrypt(data, acceptEncrypt);
                                
                                // The literal strings "null" and "{}" count as empty. A response
                                // whose data decodes to an empty object therefore ends in
                                // onFailure, not in an empty model.
                                if (!TextUtils.isEmpty(decryptedData) && !decryptedData.equals("null") && !decryptedData.equals("{}")) {
                                    // 使用 Gson 反序列化为配置模型
                                    AMPSConfigResponseModel configModel = gson.fromJson(decryptedData, AMPSConfigResponseModel.class);
                                    
                                    // 保存到 DebuggerSpUtil
                                    saveTestConfig(configModel);
                                    
                                    Log.d(TAG, "[requestTestConfig] 测试配置加载成功");
                                    // The caller receives the model just parsed, not a copy read
                                    // back from storage.
                                    if (callback != null) callback.onSuccess(configModel);
                                } else {
                                    Log.w(TAG, "[requestTestConfig] 配置数据为空");
                                    if (callback != null) callback.onFailure("配置数据为空");
                                }
                            } else {
                                Log.e(TAG, "[requestTestConfig] 请求失败，code: " + code);
                                if (callback != null) callback.onFailure("请求失败，code: " + code);
                            }
                        } else {
                            Log.e(TAG, "[requestTestConfig] 响应为空");
                            if (callback != null) callback.onFailure("响应为空");
                        }
                    } catch (Exception e) {
                        // JSON, decryption and Gson errors all end here and become onFailure with
                        // the exception message.
                        Log.e(TAG, "[requestTestConfig] 解析响应失败", e);
                        if (callback != null) callback.onFailure("解析响应失败: " + e.getMessage());
                    }
                }
                
                @Override
                public void failCallback(String errorCode, int errorCodeInt) {
                    // Only the string error code reaches the caller. The integer code appears only
                    // in the log.
                    Log.e(TAG, "[requestTestConfig] 网络请求失败: " + errorCode + ", code: " + errorCodeInt);
                    if (callback != null) callback.onFailure("网络请求失败: " + errorCode);
                }
            });
            
        } catch (Exception e) {
            Log.e(TAG, "[requestTestConfig] 请求异常", e);
            if (callback != null) callback.onFailure("请求异常: " + e.getMessage());
        }
    }
    
    /**
     * 保存测试配置
     * 将配置对象转为 JSON 字符串存入 DebuggerSpUtil
     */
    public void saveTestConfig(AMPSConfigResponseModel configModel) {
        // A null model leaves any previously stored test config unchanged.
        if (configModel == null) {
            return;
        }
        try {
            // Replaces any earlier test config. Serialization or storage errors are logged and
            // swallowed, so callers cannot tell that a save failed.
            String json = gson.toJson(configModel);
            DebuggerSpUtil.putString(KEY_TEST_CONFIG, json);
        } catch (Exception e) {
            Log.e(TAG, "[saveTestConfig] 保存测试配置失败", e);
        }
    }
    
    /**
     * 获取测试配置
     * 从 DebuggerSpUtil 读取 JSON 并反序列化
     */
    public AMPSConfigResponseModel getTestConfig() {
        try {
            // The empty-string default makes a missing key and an empty stored value both return
            // null.
            String json = DebuggerSpUtil.getString(KEY_TEST_CONFIG, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // Each call returns a new object, so edits to it are not persisted unless it is passed
            // back to saveTestConfig.
            return gson.fromJson(json, AMPSConfigResponseModel.class);
        } catch (Exception e) {
            Log.e(TAG, "[getTestConfig] 获取测试配置失败", e);
            return null;
        }
    }
    
    /**
     * 从 SDK 内存提取渠道列表
     * 优先从原始配置文件提取，如果没有则从 SDK 全局模型读取
     * 从 space/share 列表遍历所有 AdSource，提取并去重 seatId
     * 按渠道名称字母序排序（A-Z）
     * 
     * @return 排序后的 ChannelInfoBean 列表
     */
    public List<ChannelInfoBean> extractChannelListFromSDK() {
        // Returned empty when no config or mediation section exists, or partly filled if an
        // exception interrupts extraction.
        List<ChannelInfoBean> channelList = new ArrayList<>();
        
        try {
            // 优先使用原始配置文件提取渠道列表
            AMPSConfigResponseModel originalConfig = getOriginalConfig();
            if (originalConfig != null) {
                // A stored original config takes priority over the live SDK model, so the channel
                // list reflects the captured baseline rather than what the SDK holds now.
                return extractChannelsFromConfig(originalConfig);
            }
            
            // 如果没有原始配置，则从 SDK 全局模型读取
            AMPSGlobalModel globalModel = AMPSSDKManager.getInstance().getIAMPSInitInterface().getGlobalModel();
            
            // With no cached baseline and no usable SDK config, the result is an empty list, not
            // null.
            if (globalModel == null || globalModel.getConfigureResponseModel() == null ||
                globalModel.getConfigureResponseModel().getMediation() == null) {
                return channelList;
            }
            
            MediationModel mediation = globalModel.getConfigureResponseModel().getMediation();
            // Spaces and shares go into one list because channels are collected from both without
            // distinction.
            List<SpaceModel> allSpaces = new ArrayList<>();
            
            // 收集所有 space 和 share 列表
            if (mediation.getSpaceList() != null) {
                allSpaces.addAll(mediation.getSpaceList());
            }
            if (mediation.getShareList() != null) {
                allSpaces.addAll(mediation.getShareList());
            }
            
            // 遍历所有 AdSource，提取并去重 seatId
            Map<String, ChannelInfoBean> channelMap = new HashMap<>();
            
            // For each space, the five ad source list types (s2s, c2s, wf, floor, minor) are
            // concatenated; null lists are skipped.
            for (SpaceModel space : allSpaces) {
                // 收集所有广告类型的 AdSource
                List<AdSourceModel> allAdSources = new ArrayList<>();
                
                if (space.getS2sAdSourceList() != null) {
                    allAdSources.addAll(space.getS2sAdSourceList());
                }
                if (space.getC2sAdSourceList() != null) {
                    allAdSources.addAll(space.getC2sAdSourceList());
                }
                if (space.getWfAdSourceList() != null) {
                    allAdSources.addAll(space.getWfAdSourceList());
                }
                if (space.getFloorAdSourceList() != null) {
                    allAdSources.addAll(space.getFloorAdSourceList());
                }
                if (space.getMinorAdSourceList() != null) {
                    allAdSources.addAll(space.getMinorAdSourceList());
                }
                
                // 提取 seatId 并去重
                for (AdSourceModel adSource : allAdSources) {
                    String seatId = adSource.getSeatId();
                    
                    // 如果已经存在，跳过（去重）
                    if (channelMap.containsKey(seatId)) {
                        // The first occurrence wins: a seatId repeated across spaces or list types
                        // yields one entry, named from the first ad source seen. A null seatId is
                        // a valid HashMap key, so all sources without one collapse into a single
                        // entry.
                        continue;
                    }
                    
                    // 获取渠道名称
                    String channelName = extractChannelName(adSource);
                    
                    // Every new entry starts selected, so the caller receives all channels ticked
                    // by default.
                    ChannelInfoBean channelInfo = new ChannelInfoBean(seatId, channelName);
                    
                    // 默认选中所有渠道
                    channelInfo.setSelected(true);
                    
                    channelMap.put(seatId, channelInfo);
                }
            }
            
            // 转换为列表并按名称排序（A-Z）
            channelList.addAll(channelMap.values());
            // Case-insensitive A–Z by name. A name is null only when the seatId is null, because
            // extractChannelName falls back to the seatId. Such an entry compares as 0 with every
            // other entry, so its position depends on the HashMap iteration order.
            Collections.sort(channelList, (o1, o2) -> {
                if (o1.getChannelName() != null && o2.getChannelName() != null) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
                return 0;
            });
            
            Log.d(TAG, "[extractChannelListFromSDK] 渠道列表提取成功，共 " + channelList.size() + " 个渠道");
            
        } catch (Exception e) {
            Log.e(TAG, "[extractChannelListFromSDK] 渠道列表提取失败", e);
        }
        
        return channelList;
    }
    
    /**
     * 统计配置中去重后的 seatId 数量
     */
    private int countChannels(AMPSConfigResponseModel configModel) {
        // Counts distinct seatIds across all five list types in spaces and shares. For example,
        // seatIds A, B and A give 2, and a null seatId counts as one channel. It is called only
        // from saveOriginalConfig's log message.
        if (configModel == null || configModel.getMediation() == null) return 0;
        Set<String> channelIds = new HashSet<>();
        List<SpaceModel> allSpaces = new ArrayList<>();
        if (configModel.getMediation().getSpaceList() != null) {
            allSpaces.addAll(configModel.getMediation().getSpaceList());
        }
        if (configModel.getMediation().getShareList() != null) {
            allSpaces.addAll(configModel.getMediation().getShareList());
        }
        for (SpaceModel space : allSpaces) {
            if (space.getS2sAdSourceList() != null) {
                for (AdSourceModel s : space.getS2sAdSourceList()) {
                    channelIds.add(s.getSeatId());
                }
            }
            if (space.getC2sAdSourceList() != null) {
                for (AdSourceModel s : space.getC2sAdSourceList()) {
                    channelIds.add(s.getSeatId());
                }
            }
            if (space.getWfAdSourceList() != null) {
                for (AdSourceModel s : space.getWfAdSourceList()) {
                    channelIds.add(s.getSeatId());
                }
            }
            if (space.getFloorAdSourceList() != null) {
                for (AdSourceModel s : space.getFloorAdSourceList()) {
                    channelIds.add(s.getSeatId());
                }
            }
            if (space.getMinorAdSourceList() != null) {
                for (AdSourceModel s : space.getMinorAdSourceList()) {
                    channelIds.add(s.getSeatId());
                }
            }
        }
        // The result is 0 when mediation exists but both the space and share lists are null.
        return channelIds.size();
    }

    /**
     * 打印配置概要（版本、space 列表、share 列表、渠道列表）
     * 
     * @param configModel 配置模型
     * @param title 配置标题
     */
    public void printConfigSummary(AMPSConfigResponseModel configModel, String title) {
        // The header is logged before the null checks, so even an empty config produces a framed
        // block in the log.
        Log.d(TAG, "========== " + title + " ==========");
        
        if (configModel == null) {
            Log.d(TAG, "配置为空");
            Log.d(TAG, "==========================================");
            return;
        }
        
        String version = configModel.getVersion();
        Log.d(TAG, "版本: " + (version != null ? version : "N/A"));
        
        // With no mediation section, only the version line is printed between the header and the
        // footer.
        if (configModel.getMediation() == null) {
            Log.d(TAG, "mediation 为空");
            Log.d(TAG, "==========================================");
            return;
        }
        
        // 统计 space 和 share
        int spaceCount = 0;
        int shareCount = 0;
        // Counts entries, not distinct channels: the same seatId in both the s2s and wf lists of
        // one space adds 2.
        int totalAdSources = 0;
        
        if (configModel.getMediation().getSpaceList() != null) {
            spaceCount = configModel.getMediation().getSpaceList().size();
            for (SpaceModel space : configModel.getMediation().getSpaceList()) {
                // Each element must be non-null, since countAdSourcesInSpace reads its lists
                // directly. An exception here propagates to the caller.
                totalAdSources += countAdSourcesInSpace(space);
            }
        }
        
        if (configModel.getMediation().getShareList() != null) {
            shareCount = configModel.getMediation().getShareList().size();
            for (SpaceModel share : configModel.getMediation().getShareList()) {
                totalAdSources += countAdSourcesInSpace(share);
            }
        }
        
        Log.d(TAG, "Space: " + spaceCount + " 个, Share: " + shareCount + " 个, AdSource总数: " + totalAdSources);
        
        // 打印 space 中的所有 AdSource
        if (configModel.getMediation().getSpaceList() != null) {
            for (SpaceModel space : configModel.getMediation().getSpaceList()) {
                // Spaces are printed before shares, matching the order used in the counts above.
                printSpaceAdSources(space, "space");
            }
        }
        
        // 打印 share 中的所有 AdSource
        if (configModel.getMediation().getShareList() != null) {
            for (SpaceModel share : configModel.getMediation().getShareList()) {
                printSpaceAdSources(share, "share");
            }
        }
        
        Log.d(TAG, "==========================================");
    }
    
    /**
     * 统计 SpaceModel 中的 AdSource 总数
     */
    private int countAdSourcesInSpace(SpaceModel space) {
        // Null lists add 0. The total is a plain sum of the five list sizes, with no
        // de-duplication.
        int count = 0;
        if (space.getS2sAdSourceList() != null) {
            count += space.getS2sAdSourceList().size();
        }
        if (space.getC2sAdSourceList() != null) {
            count += space.getC2sAdSourceList().size();
        }
        if (space.getWfAdSourceList() != null) {
            count += space.getWfAdSourceList().size();
        }
        if (space.getFloorAdSourceList() != null) {
            count += space.getFloorAdSourceList().size();
        }
        if (space.getMinorAdSourceList() != null) {
            count += space.getMinorAdSourceList().size();
        }
        return count;
    }
    
    /**
     * 打印 SpaceModel 中的所有 AdSource
     */
    private void printSpaceAdSources(SpaceModel space, String containerType) {
        // Each list line gets a prefix built from the container type, the ad type name, the
        // spaceId and the list type, for example "space[原生] spaceId=N/A s2s". A missing spaceId
        // prints as "N/A".
        String spaceId = space.getSpaceId() != null ? space.getSpaceId() : "N/A";
        String adTypeName = getAdTypeName(space.getAdType());

        // 打印各个列表
        printAdSourceList(space.getS2sAdSourceList(), containerType + "[" + adTypeName + "] spaceId=" + spaceId + " s2s");
        printAdSourceList(space.getC2sAdSourceList(), containerType + "[" + adTypeName + "] spaceId=" + spaceId + " c2s");
        printAdSourceList(space.getWfAdSourceList(), containerType + "[" + adTypeName + "] spaceId=" + spaceId + " wf");
        printAdSourceList(space.getFloorAdSourceList(), containerType + "[" + adTypeName + "] spaceId=" + spaceId + " floor");
        printAdSourceList(space.getMinorAdSourceList(), containerType + "[" + adTypeName + "] spaceId=" + spaceId + " minor");
    }
    
    /**
     * 打印 AdSource 列表
     */
    private void printAdSourceList(List<AdSourceModel> adSources, String prefix) {
        // Null and empty lists print nothing, so list types a space lacks leave no line in the
        // log.
        if (adSources == null || adSources.isEmpty()) {
            return;
        }
        for (AdSourceModel adSource : adSources) {
            // The display name falls back to the raw seatId when the static lookup fails or has no
            // name.
            String networkName = getChannelDisplayName(adSource.getSeatId());
            String adTypeName = getAdTypeName(adSource.getAdType());
            // 对于原生广告（adType=7），显示 renderType 字段
            String renderTypeInfo = "";
            // renderType is appended only for adType "7"; other types omit it, and a null
            // renderType prints as "null".
            if ("7".equals(adSource.getAdType())) {
                renderTypeInfo = " renderType=" + adSource.getRenderType();
            }
            // One line per ad source: prefix, ad type name, network name with its seatId in
            // parentheses, then the source's own spaceId and the optional renderType.
            Log.d(TAG, prefix + " | " + adTypeName + " | " + networkName + "(" + adSource.getSeatId() + ") spaceId=" + adSource.getSpaceId() + renderTypeInfo);
        }
    }
    
    /**
     * 从配置模型提取渠道列表
     * 
     * @param configModel 配置模型
     * @return 渠道信息列表，按名称排序
     */
    private List<ChannelInfoBean> extractChannelsFromConfig(AMPSConfigResponseModel configModel) {
        // Runs the same collect, de-duplicate, default-select and sort steps as the SDK branch of
        // extractChannelListFromSDK, but on a supplied model. Keep the two in step when changing
        // either.
        List<ChannelInfoBean> channelList = new ArrayList<>();
        
        try {
            // A null model or mediation section yields an empty list.
            if (configModel == null || configModel.getMediation() == null) {
                return channelList;
            }
            
            MediationModel mediation = configModel.getMediation();
            List<SpaceModel> allSpaces = new ArrayList<>();
            
            // 收集所有 space 和 share 列表
            if (mediation.getSpaceList() != null) {
                allSpaces.addAll(mediation.getSpaceList());
            }
            if (mediation.getShareList() != null) {
                allSpaces.addAll(mediation.getShareList());
            }
            
            // 遍历所有 AdSource，提取并去重 seatId
            Map<String, ChannelInfoBean> channelMap = new HashMap<>();
            
            for (SpaceModel space : allSpaces) {
                // 收集所有广告类型的 AdSource
                List<AdSourceModel> allAdSources = new ArrayList<>();
                
                if (space.getS2sAdSourceList() != null) {
                    allAdSources.addAll(space.getS2sAdSourceList());
                }
                if (space.getC2sAdSourceList() != null) {
                    allAdSources.addAll(space.getC2sAdSourceList());
                }
                if (space.getWfAdSourceList() != null) {
                    allAdSources.addAll(space.getWfAdSourceList());
                }
                if (space.getFloorAdSourceList() != null) {
                    allAdSources.addAll(space.getFloorAdSourceList());
                }
                if (space.getMinorAdSourceList() != null) {
                    allAdSources.addAll(space.getMinorAdSourceList());
                }
                
                // 提取 seatId 并去重
                for (AdSourceModel adSource : allAdSources) {
                    String seatId = adSource.getSeatId();
                    
                    // 如果已经存在，跳过（去重）
                    if (channelMap.containsKey(seatId)) {
                        // As in the SDK branch, the first ad source seen for a seatId sets its
                        // name and later duplicates are ignored.
                        continue;
                    }
                    
                    // 获取渠道名称
                    String channelName = extractChannelName(adSource);
                    
                    ChannelInfoBean channelInfo = new ChannelInfoBean(seatId, channelName);
                    
                    // 默认选中所有渠道
                    channelInfo.setSelected(true);
                    
                    channelMap.put(seatId, channelInfo);
                }
            }
            
            // 转换为列表并按名称排序
            channelList.addAll(channelMap.values());
            // Same null-tolerant comparator as in extractChannelListFromSDK: an entry with a null
            // name compares equal to every other entry.
            Collections.sort(channelList, (o1, o2) -> {
                if (o1.getChannelName() != null && o2.getChannelName() != null) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
                return 0;
            });
            
            Log.d(TAG, "[extractChannelsFromConfig] 渠道列表提取成功，共 " + channelList.size() + " 个渠道");
            
        } catch (Exception e) {
            Log.e(TAG, "[extractChannelsFromConfig] 提取渠道列表失败", e);
        }
        
        return channelList;
    }
    
    /**
     * 获取渠道名称
     * 
     * @param adSourceModel 广告源模型
     * @return 渠道名称
     */
    private String extractChannelName(AdSourceModel adSourceModel) {
        // Resolves a display name from the static ADN table keyed by seatId and falls back to the
        // seatId itself.
        try {
            String seatId = adSourceModel.getSeatId();
            
            // 从静态配置列表中查找渠道名称
            AdnStaticInfoBean adnStaticInfo = CommonUtil.getAdnStaticInfoBean(seatId);
            
            // An empty adnName is treated like a missing entry. The result is therefore never
            // empty unless the seatId is, and null only when the seatId is null.
            if (adnStaticInfo != null && !TextUtils.isEmpty(adnStaticInfo.getAdnName())) {
                // 使用静态列表中定义的渠道名称
                return adnStaticInfo.getAdnName();
            }
            
            // 如果未在静态列表中找到，返回 seatId 作为渠道名称
            return seatId;
            
        } catch (Exception e) {
            Log.e(TAG, "[extractChannelName] 获取渠道名称失败", e);
            // A failed lookup also falls back to the seatId. An exception from getSeatId itself
            // would propagate from here.
            return adSourceModel.getSeatId();
        }
    }
    
    /**
     * 保存原始配置（仅在尚未保存时保存，不会被覆盖）
     * 从 SDK 全局模型读取配置并保存
     */
    public void saveOriginalConfigIfNeeded() {
        // 如果已经保存过原始配置，直接返回
        if (hasSavedOriginalConfig()) {
            // Any non-empty stored baseline short-circuits, so the first capture is kept across
            // later apply calls. In this class, clearTestData is what removes it.
            return;
        }
        
        try {
            AMPSGlobalModel globalModel = AMPSSDKManager.getInstance().getIAMPSInitInterface().getGlobalModel();
            
            // When the SDK has no config yet, nothing is stored, and a later call will try again.
            if (globalModel != null && globalModel.getConfigureResponseModel() != null) {
                saveOriginalConfig(globalModel.getConfigureResponseModel());
            } else {
                Log.w(TAG, "[saveOriginalConfigIfNeeded] SDK 配置为空，无法保存原始配置");
            }
            
        } catch (Exception e) {
            Log.e(TAG, "[saveOriginalConfigIfNeeded] 保存原始配置失败", e);
        }
    }
    
    /**
     * 保存原始配置（用于记录初始配置）
     */
    private void saveOriginalConfig(AMPSConfigResponseModel configModel) {
        // A null model leaves any stored baseline unchanged.
        if (configModel == null) {
            return;
        }
        try {
            // Overwrites KEY_ORIGINAL_CONFIG unconditionally. The once-only rule lives in the
            // callers: saveOriginalConfigIfNeeded checks first, and applyTestConfig calls this
            // only when no baseline is found.
            String json = gson.toJson(configModel);
            DebuggerSpUtil.putString(KEY_ORIGINAL_CONFIG, json);
            Log.d(TAG, "[saveOriginalConfig] 原始配置已保存，渠道数: " + countChannels(configModel));
        } catch (Exception e) {
            Log.e(TAG, "[saveOriginalConfig] 保存原始配置失败", e);
        }
    }
    
    /**
     * 获取原始配置
     *
     * @return 原始配置模型，如果不存在则返回 null
     */
    public AMPSConfigResponseModel getOriginalConfig() {
        // Returns null for a missing value, an empty value or a deserialization failure, which
        // callers treat alike as no baseline.
        try {
            String json = DebuggerSpUtil.getString(KEY_ORIGINAL_CONFIG, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return gson.fromJson(json, AMPSConfigResponseModel.class);
        } catch (Exception e) {
            Log.e(TAG, "[getOriginalConfig] 获取原始配置失败", e);
            return null;
        }
    }
    
    /**
     * 检查是否已保存原始配置
     *
     * @return true 表示已保存，false 表示未保存
     */
    private boolean hasSavedOriginalConfig() {
        // Checks only that the stored string is non-empty, not that it parses. A corrupt value
        // still counts as saved and blocks re-capture.
        String json = DebuggerSpUtil.getString(KEY_ORIGINAL_CONFIG, "");
        return !TextUtils.isEmpty(json);
    }
    
    /**
     * 应用测试配置（核心方法）
     * 1. 从本地缓存中恢复最原始的配置文件（或从 SDK 内存读取和缓存）
     * 2. 深拷贝原始配置作为工作副本
     * 3. 根据测试配置替换 adType/renderType 完全对应的 space
     * 4. 根据用户选中的渠道列表过滤 adSource
     * 5. 保存到 SDK 的 SharedPreferences 缓存（使用 AesUtil 加密）
     *
     * @param testModel 测试配置（可为 null，跳过替换）
     * @param selectedChannelIds 用户选中的渠道 ID 列表
     * @return true 表示成功，false 表示失败
     */
    public boolean applyTestConfig(AMPSConfigResponseModel testModel, List<String> selectedChannelIds) {
        // Every call rebuilds the result from the baseline, so earlier replacements or filters
        // never accumulate. Applying twice with the same inputs writes the same configuration.
        try {
            // 1. 从本地缓存中恢复最原始的配置文件
            AMPSConfigResponseModel originalModel = getOriginalConfig();
            
            // With no cached baseline, the SDK's live model is used and cached, so later calls
            // reuse that same snapshot.
            if (originalModel == null) {
                Log.w(TAG, "[applyTestConfig] 无原始配置缓存，从 SDK 内存读取");
                AMPSGlobalModel globalModel = AMPSSDKManager.getInstance().getIAMPSInitInterface().getGlobalModel();
                
                if (globalModel == null || globalModel.getConfigureResponseModel() == null) {
                    return false;
                }
                // originalModel is now the SDK's live object. The deep copy below keeps the
                // replacement and filtering edits off it.
                originalModel = globalModel.getConfigureResponseModel();
                
                // 缓存原始配置
                saveOriginalConfig(originalModel);
            }
            
            // 2. 深拷贝原始配置作为工作副本
            AMPSConfigResponseModel resultModel = deepCopyConfig(originalModel);
            
            // deepCopyConfig returns null when serialization fails, which aborts before anything
            // is written to the SDK.
            if (resultModel == null) {
                Log.e(TAG, "[applyTestConfig] 深拷贝失败");
                return false;
            }
            
            // 3. 根据测试配置替换 adType/renderType 完全对应的 space
            if (testModel != null) {
                // Replacement runs before filtering, so copied test ad sources are filtered too. A
                // seatId that appears only in the test config is dropped unless it is in
                // selectedChannelIds.
                replaceAdIds(resultModel, testModel);
            }
            
            // 4. 根据用户选中的渠道列表过滤 adSource
            if (selectedChannelIds != null && !selectedChannelIds.isEmpty()) {
                // A null or empty selection skips filtering entirely, so an empty list keeps every
                // channel rather than removing them all.
                filterChannels(resultModel, selectedChannelIds);
            }
            
            // 5. 打印替换后的配置概要
            printConfigSummary(resultModel, "替换后的配置");
            
            // 6. 保存到 SDK 的 SharedPreferences 缓存（使用 AesUtil 加密）
            saveToSDKLocalConfig(resultModel);
            
            Log.d(TAG, "[applyTestConfig] 配置应用成功");
            // Returns true even when replacement, filtering or the final save failed internally,
            // because each of those methods catches and logs its own exceptions.
            return true;
            
        } catch (Exception e) {
            Log.e(TAG, "[applyTestConfig] 配置应用失败", e);
            return false;
        }
    }
    
    /**
     * 替换广告配置（只替换 adType/renderType 完全匹配的 space）
     * 从 testModel 中读取对应 adType/renderType space 的数据，
     * 完整替换 resultModel 中对应 space 下的 s2s/c2s/wf/floor/minor 列表，
     * 保留 space 自身的其他字段。
     *
     * @param resultModel 最终配置模型（工作副本）
     * @param testModel 测试配置（可为 null，跳过替换）
     */
    private void replaceAdIds(AMPSConfigResponseModel resultModel, AMPSConfigResponseModel testModel) {
        // Gets its result by indexing the test spaces by match key, then overwriting the ad source
        // lists of each result space or share whose key matches. All other fields of the space
        // stay as they were.
        try {
            if (resultModel == null || testModel == null) {
                return;
            }
            
            if (resultModel.getMediation() == null || testModel.getMediation() == null) {
                return;
            }
            
            // 构建 testModel 的 space 索引（按 adType + renderType 匹配）
            Map<String, SpaceModel> testSpaceMap = new HashMap<>();
            // The index covers both test spaces and test shares, so a result space can take its
            // sources from a test share and the other way round.
            buildTestSpaceMap(testModel, testSpaceMap);
            
            // totalSpaces counts result spaces and shares together, matching the "原始Space总数"
            // summary line.
            int totalSpaces = 0;
            int matchedSpaces = 0;
            
            // 遍历 resultModel 的 space 列表，替换匹配的 space
            if (resultModel.getMediation().getSpaceList() != null) {
                for (SpaceModel resultSpace : resultModel.getMediation().getSpaceList()) {
                    totalSpaces++;
                    // The key comes from the result space's adType, plus its renderType for
                    // native. For example, adType "3" gives "3", and adType "7" with renderType
                    // "1" gives "7_1".
                    String matchKey = buildMatchKey(resultSpace);
                    // Several result spaces with the same key all receive copies of the same test
                    // entry.
                    SpaceModel matchedTestSpace = testSpaceMap.get(matchKey);
                    
                    if (matchedTestSpace != null) {
                        // The test lists are deep-copied into the result, so the two models share
                        // no list or entry objects afterwards.
                        replaceSpaceAdSources(resultSpace, matchedTestSpace);
                        matchedSpaces++;
                        logSpaceReplace(resultSpace, matchedTestSpace, "space");
                    }
                }
            }
            
            // 遍历 resultModel 的 share 列表，替换匹配的 share
            if (resultModel.getMediation().getShareList() != null) {
                for (SpaceModel resultShare : resultModel.getMediation().getShareList()) {
                    totalSpaces++;
                    String matchKey = buildMatchKey(resultShare);
                    SpaceModel matchedTestShare = testSpaceMap.get(matchKey);
                    
                    if (matchedTestShare != null) {
                        replaceSpaceAdSources(resultShare, matchedTestShare);
                        matchedSpaces++;
                        logSpaceReplace(resultShare, matchedTestShare, "share");
                    }
                }
            }
            
            // 打印全局替换汇总
            Log.d(TAG, "========== 全局替换汇总 ==========");
            Log.d(TAG, "原始Space总数: " + totalSpaces + ", 被覆盖: " + matchedSpaces + ", 未覆盖: " + (totalSpaces - matchedSpaces));
            
            if (matchedSpaces == 0) {
                Log.d(TAG, "★ 无Space被覆盖，请检查测试配置中是否包含匹配的广告类型");
            }
            
            Log.d(TAG, "==================================");
            
        } catch (Exception e) {
            // Exceptions are swallowed. Spaces already replaced before a failure stay replaced in
            // the working copy.
            Log.e(TAG, "[replaceAdIds] 替换广告配置异常", e);
        }
    }
    
    /**
     * 构建测试配置的 space 索引
     * 按 adType + renderType 组合作为 key
     */
    private void buildTestSpaceMap(AMPSConfigResponseModel testModel, Map<String, SpaceModel> testSpaceMap) {
        // 遍历 space 列表
        if (testModel.getMediation().getSpaceList() != null) {
            // Spaces are indexed before shares and the first entry per key is kept. On a duplicate
            // key, a test space beats a test share and an earlier entry beats a later one.
            for (SpaceModel space : testModel.getMediation().getSpaceList()) {
                String key = buildMatchKey(space);
                // 使用第一个匹配的 space
                if (!testSpaceMap.containsKey(key)) {
                    testSpaceMap.put(key, space);
                }
            }
        }
        
        // 遍历 share 列表
        if (testModel.getMediation().getShareList() != null) {
            for (SpaceModel share : testModel.getMediation().getShareList()) {
                String key = buildMatchKey(share);
                if (!testSpaceMap.containsKey(key)) {
                    testSpaceMap.put(key, share);
                }
            }
        }
    }
    
    /**
     * 构建匹配 key
     * 按 adType + renderType 组合
     */
    private String buildMatchKey(SpaceModel space) {
        // A null adType returns a null key, which HashMap accepts, so spaces without an adType
        // match each other.
        String adType = space.getAdType();
        
        // 对于原生广告（adType=7），还需要匹配 renderType
        if ("7".equals(adType)) {
            // Native spaces are split by renderType taken from their ad sources. A native space
            // with none gets "7_", which only matches another such space.
            String renderType = getSpaceRenderType(space);
            return adType + "_" + (renderType != null ? renderType : "");
        }
        
        // For any non-native type, the adType string alone is the key.
        return adType;
    }
    
    /**
     * 获取 space 的 renderType
     * 从第一个非 null 的 adSource 的 renderType 读取
     */
    private String getSpaceRenderType(SpaceModel space) {
        // 按优先级检查各个 AdSourceList
        String renderType;
        
        // s2s
        renderType = getFirstRenderType(space.getS2sAdSourceList());
        // Checks s2s, c2s, wf, floor, then minor, and the first non-null renderType wins. A space
        // that mixes render types is keyed by the first one found in that order.
        if (renderType != null) return renderType;
        
        // c2s
        renderType = getFirstRenderType(space.getC2sAdSourceList());
        if (renderType != null) return renderType;
        
        // wf
        renderType = getFirstRenderType(space.getWfAdSourceList());
        if (renderType != null) return renderType;
        
        // floor
        renderType = getFirstRenderType(space.getFloorAdSourceList());
        if (renderType != null) return renderType;
        
        // minor
        renderType = getFirstRenderType(space.getMinorAdSourceList());
        if (renderType != null) return renderType;
        
        return null;
    }
    
    /**
     * 从 AdSourceList 中获取第一个非 null 的 renderType
     */
    private String getFirstRenderType(List<AdSourceModel> adSourceList) {
        // Null entries and null renderTypes are skipped, not treated as a value.
        if (adSourceList == null || adSourceList.isEmpty()) {
            return null;
        }
        
        for (AdSourceModel adSource : adSourceList) {
            if (adSource != null && adSource.getRenderType() != null) {
                return adSource.getRenderType();
            }
        }
        
        return null;
    }
    
    /**
     * 替换 SpaceModel 的 s2s/c2s/wf/floor/minor 列表（完整替换）
     */
    private void replaceSpaceAdSources(SpaceModel resultSpace, SpaceModel testSpace) {
        // 完整替换 s2s
        resultSpace.setS2sAdSourceList(deepCopyAdSourceList(testSpace.getS2sAdSourceList()));
        
        // 完整替换 c2s
        resultSpace.setC2sAdSourceList(deepCopyAdSourceList(testSpace.getC2sAdSourceList()));
        
        // 完整替换 wf
        resultSpace.setWfAdSourceList(deepCopyAdSourceList(testSpace.getWfAdSourceList()));
        
        // 完整替换 floor
        resultSpace.setFloorAdSourceList(deepCopyAdSourceList(testSpace.getFloorAdSourceList()));
        
        // 完整替换 minor
        resultSpace.setMinorAdSourceList(deepCopyAdSourceList(testSpace.getMinorAdSourceList()));
    }
    
    /**
     * 深拷贝 AdSourceList（每个 AdSourceModel 调用 deepCopy）
     */
    private List<AdSourceModel> deepCopyAdSourceList(List<AdSourceModel> original) {
        // Null or empty input becomes a new empty list. A test space lacking a list type therefore
        // clears that type in the result instead of keeping the original sources.
        if (original == null || original.isEmpty()) {
            return new ArrayList<>();
        }
        
        List<AdSourceModel> result = new ArrayList<>();
        // Null entries are dropped. The result owns a new list of copied entries, so later
        // removals by filterList never touch the test model.
        for (AdSourceModel adSource : original) {
            if (adSource != null) {
                result.add(adSource.deepCopy());
            }
        }
        return result;
    }
    
    /**
     * 打印 space 替换日志
     */
    private void logSpaceReplace(SpaceModel resultSpace, SpaceModel testSpace, String spaceType) {
        // Builds a single summary line, for example "★ [替换] space[插屏] → s2s=2, c2s=0, wf=1,
        // floor=0, minor=0".
        String adTypeDisplay = getAdTypeName(resultSpace.getAdType());
        
        StringBuilder log = new StringBuilder();
        log.append("★ [替换] ").append(spaceType).append("[").append(adTypeDisplay).append("]");
        
        // 原生广告显示 renderType
        if ("7".equals(resultSpace.getAdType())) {
            // Called after replacement, so the renderType here comes from the copied test sources.
            // It prints "null" when none is found.
            String renderType = getSpaceRenderType(resultSpace);
            log.append(" renderType=").append(renderType);
        }
        
        // 显示 testModel 中各个列表的渠道数
        log.append(" → s2s=").append(sizeOf(testSpace.getS2sAdSourceList()));
        // The counts are the test space's list sizes, which equal the result's sizes except for
        // dropped null entries.
        log.append(", c2s=").append(sizeOf(testSpace.getC2sAdSourceList()));
        log.append(", wf=").append(sizeOf(testSpace.getWfAdSourceList()));
        log.append(", floor=").append(sizeOf(testSpace.getFloorAdSourceList()));
        log.append(", minor=").append(sizeOf(testSpace.getMinorAdSourceList()));
        
        Log.d(TAG, log.toString());
    }
    
    /**
     * 获取列表大小（null 安全）
     */
    private int sizeOf(List<?> list) {
        // Lets the log report 0 for absent lists instead of failing on them.
        return list == null ? 0 : list.size();
    }

    /**
     * 获取广告类型中文名称
     * 1=激励视频, 2=开屏, 3=插屏, 4=横幅, 7=原生, 8=Draw, 9=点睛广告
     *
     * @param adType 广告类型字符串
     * @return 广告类型中文名称
     */
    private String getAdTypeName(String adType) {
        // A null code maps to "未知" before the switch, because switching on a null String would
        // throw.
        if (adType == null) {
            return "未知";
        }
        
        switch (adType) {
            case "1":
                return "激励视频";
            case "2":
                return "开屏";
            case "3":
                return "插屏";
            case "4":
                return "横幅";
            case "7":
                return "原生";
            case "8":
                return "Draw";
            case "9":
                return "点睛广告";
            default:
                // Unlisted codes print as "类型" followed by the raw code, for example "5" gives
                // "类型5".
                return "类型" + adType;
        }
    }
    
    /**
     * 获取渠道显示名称
     * 查询 CommonUtil 的静态 ADN 列表，返回完整渠道名称
     *
     * @param seatId 渠道 seatId
     * @return 渠道显示名称
     */
    private String getChannelDisplayName(String seatId) {
        // The same lookup as extractChannelName, but failures are silent and the seatId stays as
        // the default.
        String displayName = seatId;
        try {
            AdnStaticInfoBean adnStaticInfo = CommonUtil.getAdnStaticInfoBean(seatId);
            if (adnStaticInfo != null && !TextUtils.isEmpty(adnStaticInfo.getAdnName())) {
                displayName = adnStaticInfo.getAdnName();
            }
        } catch (Exception e) {
            // 查询失败时保留 seatId 作为默认值
        }
        return displayName;
    }
    
    /**
     * 深拷贝配置模型
     * 使用 Gson 序列化 + 反序列化实现深拷贝
     */
    private AMPSConfigResponseModel deepCopyConfig(AMPSConfigResponseModel original) {
        // A null input gives null, and applyTestConfig reports that as a failed copy.
        if (original == null) {
            return null;
        }
        
        try {
            // The copy holds exactly what survives a toJson/fromJson round-trip through the shared
            // Gson instance. Edits to it never reach the original object.
            String json = gson.toJson(original);
            return gson.fromJson(json, AMPSConfigResponseModel.class);
        } catch (Exception e) {
            Log.e(TAG, "[deepCopyConfig] 深拷贝失败", e);
            return null;
        }
    }
    
    /**
     * 保存全局替换开关状态
     */
    public void saveGlobalReplaceEnabled(boolean enabled) {
        // Only stores the flag; nothing in this class reads it except isGlobalReplaceEnabled.
        DebuggerSpUtil.putBoolean(KEY_GLOBAL_REPLACE_ENABLED, enabled);
    }
    
    /**
     * 保存已选中渠道列表
     */
    public void saveSelectedChannels(List<String> selectedChannels) {
        // A null list leaves the previous selection stored. An empty list is saved, and
        // applyTestConfig would treat it as no filter.
        if (selectedChannels == null) {
            return;
        }
        try {
            String json = gson.toJson(selectedChannels);
            DebuggerSpUtil.putString(KEY_SELECTED_CHANNELS, json);
        } catch (Exception e) {
            Log.e(TAG, "[saveSelectedChannels] 保存渠道选择失败", e);
        }
    }
    
    /**
     * 获取全局替换开关状态
     * 
     * @return 是否启用全局替换
     */
    public boolean isGlobalReplaceEnabled() {
        // Defaults to false when the flag was never saved or the store was cleared.
        return DebuggerSpUtil.getBoolean(KEY_GLOBAL_REPLACE_ENABLED, false);
    }
    
    /**
     * 获取已选中的渠道列表
     * 
     * @return 渠道 ID 列表
     */
    public List<String> getSelectedChannels() {
        // A missing value, an empty value and a parse error all yield a new empty list, never
        // null.
        try {
            String json = DebuggerSpUtil.getString(KEY_SELECTED_CHANNELS, "");
            if (TextUtils.isEmpty(json)) {
                return new ArrayList<>();
            }
            // Parsed with raw List.class, so no element type is enforced. The unchecked result is
            // returned as List<String> and is compared to seatIds with contains in filterList.
            return gson.fromJson(json, List.class);
        } catch (Exception e) {
            Log.e(TAG, "[getSelectedChannels] 获取渠道列表失败", e);
            return new ArrayList<>();
        }
    }
    
    /**
     * 清除所有测试数据
     * 清除测试工具数据和 SDK 本地配置缓存
     */
    public void clearTestData() {
        // Clearing the debugger store also removes the baseline, so the next
        // saveOriginalConfigIfNeeded captures whatever the SDK holds at that time.
        try {
            // 清除测试工具的 SharedPreferences 数据（包括原始配置）
            DebuggerSpUtil.clear();
            Log.d(TAG, "[clearTestData] 测试工具数据已清除");
            
            // 清除 SDK 本地配置缓存
            AMPSSpUtil.putString("amps_global_config", "");
            
            // The SDK entry is overwritten with an empty string rather than removed, the same key
            // that saveToSDKLocalConfig writes.
            Log.d(TAG, "[clearTestData] SDK 本地配置缓存已清除");
        } catch (Exception e) {
            Log.e(TAG, "[clearTestData] 清除数据失败", e);
        }
    }
    
    /**
     * 根据渠道 ID 列表过滤广告源列表
     *
     * @param configModel 配置模型
     * @param selectedChannelIds 选中的渠道 ID 列表
     */
    private void filterChannels(AMPSConfigResponseModel configModel, List<String> selectedChannelIds) {
        // Keeps only ad sources whose seatId is selected, then drops any space or share left with
        // no sources in any of its five lists.
        try {
            if (configModel == null || configModel.getMediation() == null) {
                return;
            }
            
            if (selectedChannelIds == null || selectedChannelIds.isEmpty()) {
                return;
            }
            
            // 过滤 space 列表
            if (configModel.getMediation().getSpaceList() != null) {
                // The list is mutated in place, so the model passed in is changed directly.
                // applyTestConfig passes only its deep copy.
                List<SpaceModel> spaceList = configModel.getMediation().getSpaceList();
                List<SpaceModel> removedSpaceList = new ArrayList<>();
                
                for (SpaceModel space : spaceList) {
                    // 过滤各个广告源列表
                    boolean hasValidSource = false;
                    
                    if (space.getS2sAdSourceList() != null) {
                        // filterList comes first in each || so it runs on every list even once
                        // hasValidSource is true. Swapping the operands would short-circuit and
                        // leave later lists unfiltered.
                        hasValidSource = filterList(space.getS2sAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    if (space.getC2sAdSourceList() != null) {
                        hasValidSource = filterList(space.getC2sAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    if (space.getWfAdSourceList() != null) {
                        hasValidSource = filterList(space.getWfAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    if (space.getFloorAdSourceList() != null) {
                        hasValidSource = filterList(space.getFloorAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    if (space.getMinorAdSourceList() != null) {
                        hasValidSource = filterList(space.getMinorAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    
                    // 没有有效的广告源，移除这个 space
                    if (!hasValidSource) {
                        // Removals are collected and applied after the loop, because removing from
                        // spaceList during the for-each would throw
                        // ConcurrentModificationException.
                        removedSpaceList.add(space);
                    }
                }
                
                // 更新过滤后的 space 列表
                spaceList.removeAll(removedSpaceList);
            }
            
            // 过滤 share 列表
            if (configModel.getMediation().getShareList() != null) {
                List<SpaceModel> shareList = configModel.getMediation().getShareList();
                List<SpaceModel> removedShareList = new ArrayList<>();
                
                for (SpaceModel share : shareList) {
                    // 过滤各个广告源列表
                    boolean hasValidSource = false;
                    
                    if (share.getS2sAdSourceList() != null) {
                        // Shares follow the same per-list rule as spaces: every list is filtered,
                        // and the share survives if any list keeps an entry.
                        hasValidSource = filterList(share.getS2sAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    if (share.getC2sAdSourceList() != null) {
                        hasValidSource = filterList(share.getC2sAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    if (share.getWfAdSourceList() != null) {
                        hasValidSource = filterList(share.getWfAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    if (share.getFloorAdSourceList() != null) {
                        hasValidSource = filterList(share.getFloorAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    if (share.getMinorAdSourceList() != null) {
                        hasValidSource = filterList(share.getMinorAdSourceList(), selectedChannelIds) || hasValidSource;
                    }
                    
                    // 没有有效的广告源，移除这个 share
                    if (!hasValidSource) {
                        // A share whose lists were all null or all emptied is removed, the same as
                        // a space.
                        removedShareList.add(share);
                    }
                }
                
                // 更新过滤后的 share 列表
                shareList.removeAll(removedShareList);
            }
            
        } catch (Exception e) {
            Log.e(TAG, "[filterChannels] 过滤渠道异常", e);
        }
    }
    
    /**
     * 过滤广告源列表：只保留 seatId 在 selectedChannelIds 中的广告源
     * 
     * @param adSourceList 广告源列表
     * @param selectedChannelIds 选中的渠道 ID 列表
     * @return 过滤处理后列表是否有数据
     */
    private boolean filterList(List<AdSourceModel> adSourceList, List<String> selectedChannelIds) {
        // An empty list reports false without changes. Along with the null-list skips above, a
        // space with no sources at all is removed.
        if (adSourceList == null || adSourceList.isEmpty()) {
            return false;
        }
        
        List<AdSourceModel> removedList = new ArrayList<>();
        
        for (AdSourceModel adSource : adSourceList) {
            String seatId = adSource.getSeatId();
            
            // 移除未选中的渠道
            if (!selectedChannelIds.contains(seatId)) {
                // Example: seatIds [A, B, C] with selection [A, C] removes B and returns true;
                // with selection [D], all three are removed and it returns false.
                removedList.add(adSource);
            }
        }
        
        // 更新列表
        adSourceList.removeAll(removedList);
        
        // The return value says whether anything survived, and it drives the space-removal
        // decision in filterChannels.
        return !adSourceList.isEmpty();
    }
    
    /**
     * 保存配置到 SDK 的 SharedPreferences 缓存
     * 使用 AesUtil 加密存储，key 为 "amps_global_config"
     * 
     * @param configModel 配置模型
     */
    private void saveToSDKLocalConfig(AMPSConfigResponseModel configModel) {
        // Serializes the model, encrypts it with the key from KeyGenerator.generateAesKey, and
        // overwrites "amps_global_config". A failure before the write leaves the previously stored
        // value untouched.
        try {
            if (configModel == null) {
                return;
            }
            
            // 1. 将配置对象转为 JSON 字符串
            String configJson = gson.toJson(configModel);
            // An empty serialization result skips the write, so the SDK keeps its previous cached
            // config.
            if (TextUtils.isEmpty(configJson)) {
                return;
            }
            
            // 2. 使用 AesUtil 加密 JSON
            String aesKey = KeyGenerator.generateAesKey();
            String encryptedJson = AesUtil.encrypt(aesKey, configJson);
            
            // 3. 保存到 SharedPreferences（key 为 "amps_global_config"）
            AMPSSpUtil.putString("amps_global_config", encryptedJson);
            
        } catch (Exception e) {
            Log.e(TAG, "[saveToSDKLocalConfig] 配置保存失败", e);
        }
    }

    /**
     * 关闭任务栈，并在 1 秒后结束当前进程。
     *
     * @param activity 宿主 Activity，用于关闭任务栈
     */
    public void killApp(Activity activity) {
        // The kill is posted to the main looper first and finishAffinity runs right after, so the
        // task's activities get about 1000 ms to finish before the process ends.
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> android.os.Process.killProcess(android.os.Process.myPid()), 1000);
        activity.finishAffinity();
    }

    public void clearAppData() {

    }

    /**
     * 测试配置请求回调
     */
    public interface TestConfigCallback {
        /**
         * 配置加载成功
         * @param configModel 配置模型
         */
        void onSuccess(AMPSConfigResponseModel configModel);
        
        /**
         * 配置加载失败
         * @param errorMessage 错误信息
         */
        void onFailure(String errorMessage);
    }
}
