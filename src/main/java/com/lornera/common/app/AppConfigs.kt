/*
 * Exposes one AppConfig singleton's configuration map, and the application context kept in it,
 * under several names. Every accessor goes through getSdkInstance on each call, so nothing is
 * cached here. initWithContext must run before applicationContext2 or any of its aliases is read.
 * Those getters cast the map entry stored under APPLICATION_CONTEXT to Context. The members after
 * the section comment only forward to hboConfigMap or applicationContext2.
 */
package com.lornera.common.app

import android.content.Context
import android.os.Handler

object AppConfigs {
    /**
     * 获取 hbo 配置集合
     */
    val hboConfigMap: HashMap<Any, Any>
        get() = getSdkInstance().getConfigValues()

    /**
     * 获取权限摘要Map
     */
    fun getPermissionMap(): HashMap<Any, Any> {
        return getSdkInstance().getPermissionMessages()
    }

    fun getSdkInstance(): AppConfig {
        return AppConfig.getInstance()
    }

    /**
     * 获取配置值
     *
     * @param key 配置对应的 key
     * @param <T> 类型 T
     */
    fun <T> getConfig(key: Any): T {
        return getSdkInstance().getConfig(key)
    }

    /**
     * 获取Application
     */
    val applicationContext2: Context
        get() = hboConfigMap[ConfigKeys.APPLICATION_CONTEXT] as Context

    /**
     * Reads through getConfig with T inferred as Handler, unlike applicationContext2, which
     * indexes hboConfigMap directly.
     */
    val handler: Handler
        /**
         * 获取 Handler
         *
         * @return Handler
         */
         get() = getConfig(ConfigKeys.HANDLER)

    /**
     * 初始化方法
     *
     * @param context 用于获取全局 Context，传上下文时只获取全局的 Context
     */
    fun initWithContext(context: Context): AppConfig {
        // Stores the application context rather than the argument, so passing an Activity leaves
        // only the process-wide context in the map returned by getConfigValues.
        hboConfigMap[ConfigKeys.APPLICATION_CONTEXT] = context.applicationContext
        return AppConfig.getInstance()
    }

    // The same configuration map and application context, under the names the callers use.

    val configs: HashMap<Any, Any> get() = hboConfigMap

    @JvmName("configsOf")
    fun getConfigs(): HashMap<Any, Any> = hboConfigMap

    fun getConfigurations(): HashMap<Any, Any> = hboConfigMap

    @JvmName("hboConfigMapOf")
    fun getHboConfigMap(): HashMap<Any, Any> = hboConfigMap

    val applicationContext: Context get() = applicationContext2

    val context: Context get() = applicationContext2

    @JvmName("applicationContextOf")
    fun getApplicationContext(): Context = applicationContext2

    @JvmName("applicationContext2Of")
    fun getApplicationContext2(): Context = applicationContext2

    @JvmName("contextOf")
    fun getContext(): Context = applicationContext2

    fun getAppContext(): Context = applicationContext2
}
