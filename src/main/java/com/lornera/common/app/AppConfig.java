/*
 * A global configuration registry. Static maps hold values keyed by ConfigKeys and
 * permission-refusal messages keyed by permission name. The builder-style setters store a value
 * and return the instance for chaining. markReady sets the CONFIG_READY flag, and getConfig throws
 * until it is set, so setup must finish before any value is read. Because the maps and the
 * interceptor list are static, every AppConfig instance shares them, and each construction resets
 * CONFIG_READY to false.
 */
package com.lornera.common.app;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

public class AppConfig {

    public static class InstanceHolder {
        public final static AppConfig instance = new AppConfig();

        public static AppConfig getInstance() {
            return instance;
        }
    }

    public final static HashMap<Object, Object> permissionMessages = new HashMap<>(16);

    public final static HashMap<Object, Object> configValues = new HashMap<>(16);

    /**
     * Handler() binds to the Looper of the thread that first loads this class and throws if that
     * thread has none, so the class must first be touched on a thread with a Looper, such as the
     * main thread.
     */
    public final static Handler mainHandler = new Handler();

    public final static ArrayList<Interceptor> interceptors = new ArrayList<>();


    public AppConfig() {
        // Starting false makes ensureReady, and so getConfig, fail until markReady is called.
        configValues.put(ConfigKeys.CONFIG_READY, false);
        configValues.put(ConfigKeys.HANDLER, mainHandler);

        // The texts tell the user that a storage or camera permission was refused or the request
        // failed, and ask them to grant it in Settings; both storage permissions share one
        // message.
        permissionMessages.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "我们需要文件读取的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！");
        permissionMessages.put(Manifest.permission.READ_EXTERNAL_STORAGE, "我们需要文件读取的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！");
        permissionMessages.put(Manifest.permission.CAMERA, "我们需要相机的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！");
    }

    public static AppConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    public final HashMap<Object, Object> getConfigValues() {
        return configValues;
    }

    public final void ensureReady() {
        Boolean isReady = (Boolean) configValues.get(ConfigKeys.CONFIG_READY);
        // Unboxing is safe because the constructor always stores a Boolean under this key.
        if (!isReady) {
            throw new RuntimeException("Configuration is not reay,call configure!");
        }
    }

    public final void markReady() {
        configValues.put(ConfigKeys.CONFIG_READY, true);
    }

    public final HashMap<Object, Object> getPermissionMessages() {
        return permissionMessages;
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
     * assigns the result.
     */
    public final <T> T getConfig(Object key) {
        ensureReady();
        Object value = configValues.get(key);
        if (value == null) {
            // The message joins the key's text directly to "IS NULL!" with no space.
            throw new NullPointerException(key.toString() + "IS NULL!");
        }
        return (T) value;
    }

    public final AppConfig setDebug(boolean isDebug) {
        configValues.put(ConfigKeys.DEBUG, isDebug);
        return this;
    }

    public final AppConfig setApiHost(String apiHost) {
        configValues.put(ConfigKeys.API_HOST, apiHost);
        return this;
    }

    public final AppConfig setLoaderDelay(int loaderDelayMs) {
        configValues.put(ConfigKeys.LOADER_DELAY, loaderDelayMs);
        return this;
    }

    public final AppConfig setActivity(Activity activity) {
        configValues.put(ConfigKeys.ACTIVITY, activity);
        return this;
    }

    public final AppConfig setInterceptors(ArrayList<Interceptor> interceptor) {
        // Appends to the shared list rather than replacing it, so repeated calls accumulate; the
        // map stores that same list object.
        interceptors.addAll(interceptor);
        configValues.put(ConfigKeys.INTERCEPTOR, interceptors);
        return this;
    }

    public final AppConfig addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        configValues.put(ConfigKeys.INTERCEPTOR, interceptors);
        return this;
    }

    public final AppConfig setMmkvPath(String mmkvPath) {
        configValues.put(ConfigKeys.MMKV_PATH, mmkvPath);
        return this;
    }

    public final AppConfig setWeChatAppId(String weChatAppId) {
        configValues.put(ConfigKeys.WE_CHAT_APP_ID, weChatAppId);
        return this;
    }

    public final AppConfig setWeChatAppSecret(String weChatAppSecret) {
        configValues.put(ConfigKeys.WE_CHAT_APP_SECRET, weChatAppSecret);
        return this;
    }

    public final AppConfig setBuglyId(String buglyId) {
        configValues.put(ConfigKeys.BUGLY_ID, buglyId);
        return this;
    }

    public final AppConfig setArcAppId(String arcAppId) {
        configValues.put(ConfigKeys.ARC_APP_ID, arcAppId);
        return this;
    }

    public final AppConfig setArcSdkKey(String arcSdkKey) {
        configValues.put(ConfigKeys.ARC_SDK_KEY, arcSdkKey);
        return this;
    }

    public final AppConfig setGaodeSdkKey(String gaodeSdkKey) {
        configValues.put(ConfigKeys.GAODE_SDK_KEY, gaodeSdkKey);
        return this;
    }


}
