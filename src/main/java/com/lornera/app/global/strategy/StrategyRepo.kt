/*
 * Serves the general strategy config from memory, JSON in default MMKV, or a remote fetch. A plain
 * get reads memory, then storage, and reaches the network only when both are empty; a refresh goes
 * remote first and falls back to memory then storage. Successful remote results update both memory
 * and storage.
 */
package com.lornera.app.global.strategy

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lornera.app.global.strategy.bean.StrategyConfig
import com.lornera.common_retrofit.kt.HttpResult
import com.tencent.mmkv.MMKV

/**
 * 配置策略仓库。
 *
 * - MMKV 做本地缓存
 * - 内存层避免重复读 MMKV
 */
object StrategyRepo {

    private const val CACHE_KEY = "U3RyYXRlZ3lDb25maWcyMzEyMjA="

    private var cachedConfig: StrategyConfig? = null

    private fun getStorage(): MMKV = MMKV.defaultMMKV()

    /**
     * Parse failures return null rather than throwing; a parsed result also becomes the memory
     * copy.
     */
    fun loadFromCache(): StrategyConfig? {
        val json = getStorage().decodeString(CACHE_KEY) ?: ""
        return try {
            GsonUtils.fromJson(json, StrategyConfig::class.java).also {
                cachedConfig = it
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun saveToCache(config: StrategyConfig) {
        getStorage().encode(CACHE_KEY, GsonUtils.toJson(config))
    }

    /**
     * 获取配置（内存 → 缓存 → 远程）。
     * 无网络时跳过远程请求，直接用缓存。
     */
    suspend fun get(tryRefresh: Boolean = false): StrategyConfig {
        if (!tryRefresh) {
            cachedConfig ?: loadFromCache() ?: getFromRemote()
        } else {
            getFromRemote() ?: (cachedConfig ?: loadFromCache())
        }.let {
            return it ?: StrategyConfig()
        }
    }

    /**
     * 从远程拉取配置。无网络时跳过。
     */
    private suspend fun getFromRemote(): StrategyConfig? {
        // Offline skips the request entirely, so an empty cache while offline ends in the default
        // config.
        if (!NetworkUtils.isConnected()) return null
        val res = StrategyApi.getApi().fetchConfig()
        if (res is HttpResult.Success) {
            val data = res.data ?: return null
            saveToCache(data)
            cachedConfig = data
            return data
        }
        return null
    }
}
