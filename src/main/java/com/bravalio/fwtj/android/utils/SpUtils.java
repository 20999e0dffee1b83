/*
 * Wraps Android SharedPreferences files behind one cached wrapper per file name, all opened in
 * private mode from a single stored application context. init must run first: it stores that
 * context and builds the default wrapper, and every static helper and with() throws
 * IllegalStateException until it has. The static put, get and commit helpers each check
 * initialization and then forward to the default wrapper's instance methods, while with() returns
 * or creates a wrapper for any other file name from the shared map. The put and save methods write
 * in the background, and the commit and persist methods write synchronously and report success.
 */
package com.bravalio.fwtj.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 轻量级 SharedPreferences 封装工具类（支持多 SP 文件管理）
 * 使用步骤：
 * 1. 在 Application 的 onCreate() 中调用 SpUtils.init(context);
 * 2. 可选：调用 SpUtils.init(context, "你的默认名");
 * 或 SpUtils.with("自定义sp名")
 */
public class SpUtils {

    // 默认 SP 名称
    public static final String DEFAULT_SP_NAME = "halfmu_config";

    // 通用配置 key（可自由扩展）
    public static final String KEY_TOKEN = "token";
    /**
     * Written by WechatHelper with the openid returned from a successful token exchange.
     */
    public static final String KEY_WX_OPENID = "wx_openid";
    /**
     * Holds the authorization code that WechatHelper stores after an auth response whose state
     * matched.
     */
    public static final String KEY_WX_CODE = "wx_code";
    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";


    // 缓存所有使用过的 SpUtils 实例，避免重复创建
    private static final Map<String, SpUtils> sInstanceMap = new ConcurrentHashMap<>();

    // 默认实例
    private static SpUtils sDefault;

    // 应用上下文（优先保存 ApplicationContext，防止内存泄漏）
    private static Context sAppContext;

    // 当前实例绑定的 SharedPreferences
    private final SharedPreferences mSp;

    // 私有构造
    private SpUtils(String spName) {
        // Every wrapper opens its file through the shared context, so building one before init
        // fails here with a clear message.
        if (sAppContext == null) {
            throw new IllegalStateException("SpUtils 尚未初始化！请在 Application.onCreate() 或首次使用前调用 SpUtils.init(Context)");
        }
        // MODE_PRIVATE limits the file to this app, and the platform hands back the same
        // SharedPreferences object for the same name within a process.
        mSp = sAppContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 初始化：自动使用 DEFAULT_SP_NAME 作为默认实例
     * 建议在 Application.onCreate() 中调用
     */
    public static void init(Context context) {
        init(context, DEFAULT_SP_NAME);
    }

    /**
     * 初始化：指定默认的 SP 名称，并使用 ApplicationContext 防止内存泄漏
     *
     * @param context       上下文（建议传 Application 或 Activity）
     * @param defaultSpName 默认使用的 SP 文件名
     */
    public static synchronized void init(Context context, String defaultSpName) {
        if (context == null) {
            throw new IllegalArgumentException("context 不能为 null");
        }
        // Whitespace-only names are rejected, but a valid name is used untrimmed, so "cfg" and "
        // cfg" would be separate files.
        if (defaultSpName == null || defaultSpName.trim().isEmpty()) {
            throw new IllegalArgumentException("defaultSpName 不能为空");
        }
        // 转为 ApplicationContext 避免内存泄漏
        sAppContext = context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context;

        // 尚无默认实例，或名称与当前默认实例不同时，重新创建默认实例
        if (sDefault == null || sInstanceMap.get(defaultSpName) != sDefault) {
            // Reached when there is no default yet or the map holds a different object under this
            // name. Calling init twice with the same name keeps the existing default. Switching to
            // a name already opened through with() replaces that cached wrapper, so the map and
            // sDefault agree. The old default stays cached under its old name.
            sDefault = new SpUtils(defaultSpName);
            sInstanceMap.put(defaultSpName, sDefault);
        }
    }

    /**
     * 获取指定名称的 SpUtils（不存在则创建并缓存）
     *
     * @param spName SharedPreferences 文件名
     * @return SpUtils 实例
     */
    public static SpUtils with(String spName) {
        ensureInitialized();
        // Whitespace-only names are rejected, but the name is not trimmed before the lookup.
        if (spName == null || spName.trim().isEmpty()) {
            throw new IllegalArgumentException("spName 不能为空");
        }
        // The fast path reads the concurrent map without locking; only a miss takes the class
        // lock.
        SpUtils utils = sInstanceMap.get(spName);
        if (utils == null) {
            synchronized (SpUtils.class) {
                // The second lookup under the lock stops two threads that both missed from each
                // creating and caching a separate wrapper for one name; it is the same lock that
                // the static synchronized init holds.
                utils = sInstanceMap.get(spName);
                if (utils == null) {
                    utils = new SpUtils(spName);
                    sInstanceMap.put(spName, utils);
                }
            }
        }
        return utils;
    }

    /**
     * 获取默认实例
     */
    public static SpUtils getDefault() {
        ensureInitialized();
        return sDefault;
    }

    /**
     * 确保 SpUtils 已被初始化
     */
    private static void ensureInitialized() {
        // sAppContext is set only by init, so this is the single gate that every public static
        // entry point passes through.
        if (sAppContext == null) {
            throw new IllegalStateException(
                    "SpUtils 未初始化！请先调用 SpUtils.init(Context)。" +
                            " 建议在 Application.onCreate 中调用。"
            );
        }
        // 自动创建默认实例（如果未手动创建）
        if (sDefault == null) {
            // Fills in a default backed by DEFAULT_SP_NAME when none exists, so the static helpers
            // below never dereference a null sDefault.
            sDefault = new SpUtils(DEFAULT_SP_NAME);
            sInstanceMap.put(DEFAULT_SP_NAME, sDefault);
        }
    }

    // ============================
    // 静态便捷方法（直接操作 defaultSp）
    // ============================

    public static void putString(String key, String value) {
        ensureInitialized();
        // Like the other put helpers, this returns before the value reaches disk.
        sDefault.saveString(key, value);
    }

    public static void putInt(String key, int value) {
        ensureInitialized();
        sDefault.saveInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        ensureInitialized();
        sDefault.saveBoolean(key, value);
    }

    public static void putLong(String key, long value) {
        ensureInitialized();
        sDefault.saveLong(key, value);
    }

    public static void putFloat(String key, float value) {
        ensureInitialized();
        sDefault.saveFloat(key, value);
    }

    public static String getString(String key, String defValue) {
        ensureInitialized();
        // Returns defValue when the key is absent; the platform getters throw ClassCastException
        // if the key holds a value of another type.
        return sDefault.queryString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        ensureInitialized();
        return sDefault.queryInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        ensureInitialized();
        return sDefault.queryBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        ensureInitialized();
        return sDefault.queryLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        ensureInitialized();
        return sDefault.queryFloat(key, defValue);
    }

    public static boolean commitString(String key, String value) {
        ensureInitialized();
        // The commit helpers block the calling thread until the file is written and return false
        // if the write failed.
        return sDefault.persistString(key, value);
    }

    public static boolean commitInt(String key, int value) {
        ensureInitialized();
        return sDefault.persistInt(key, value);
    }

    public static boolean commitBoolean(String key, boolean value) {
        ensureInitialized();
        return sDefault.persistBoolean(key, value);
    }

    public static boolean commitLong(String key, long value) {
        ensureInitialized();
        return sDefault.persistLong(key, value);
    }

    public static boolean commitFloat(String key, float value) {
        ensureInitialized();
        return sDefault.persistFloat(key, value);
    }

    public static void remove(String key) {
        ensureInitialized();
        sDefault.erase(key);
    }

    public static void clear() {
        ensureInitialized();
        sDefault.wipe();
    }

    public static boolean contains(String key) {
        ensureInitialized();
        return sDefault.has(key);
    }

    // ============================
    // 实例方法（针对指定 SharedPreferences）
    // ============================

    public void saveString(String key, String value) {
        // apply() updates the in-memory map at once and writes the file in the background, so a
        // read right after sees the value but a failed write is not reported.
        mSp.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void saveLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public void saveFloat(String key, float value) {
        mSp.edit().putFloat(key, value).apply();
    }

    public String queryString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public int queryInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public boolean queryBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public long queryLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public float queryFloat(String key, float defValue) {
        return mSp.getFloat(key, defValue);
    }

    public boolean persistString(String key, String value) {
        // commit() writes on the calling thread and returns whether the write succeeded.
        return mSp.edit().putString(key, value).commit();
    }

    public boolean persistInt(String key, int value) {
        return mSp.edit().putInt(key, value).commit();
    }

    public boolean persistBoolean(String key, boolean value) {
        return mSp.edit().putBoolean(key, value).commit();
    }

    public boolean persistLong(String key, long value) {
        return mSp.edit().putLong(key, value).commit();
    }

    public boolean persistFloat(String key, float value) {
        return mSp.edit().putFloat(key, value).commit();
    }

    public void erase(String key) {
        mSp.edit().remove(key).apply();
    }

    public void wipe() {
        // clear() drops every key in this file, not only the ones named by the KEY_ constants.
        mSp.edit().clear().apply();
    }

    public boolean has(String key) {
        return mSp.contains(key);
    }

    public SharedPreferences getSharedPreferences() {
        // Exposes the underlying object for operations this wrapper lacks, such as string sets or
        // change listeners.
        return mSp;
    }
}
