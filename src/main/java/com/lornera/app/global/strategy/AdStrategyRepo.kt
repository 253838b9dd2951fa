/*
 * Serves the rewarded-ad strategy config from a remote fetch, an in-memory copy, or JSON kept in
 * default MMKV. With refresh, get tries remote first, then memory, then storage; without it, get
 * never touches the network. A successful remote result is saved to both memory and storage for
 * later calls.
 */
package com.lornera.app.global.strategy

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.common_retrofit.kt.HttpResult
import com.tencent.mmkv.MMKV

/**
 * 广告策略配置仓库。
 *
 * - MMKV 做本地缓存
 * - 内存层避免重复读 MMKV
 */
object AdStrategyRepo {

    private const val CACHE_KEY = "AdStrategyConfig"

    private var cachedConfig: AdStrategyConfig? = null

    private fun getStorage(): MMKV = MMKV.defaultMMKV()

    private fun loadFromCache(): AdStrategyConfig? {
        // Parse failures yield null rather than throwing; a successful parse also fills the memory
        // copy.
        val json = getStorage().decodeString(CACHE_KEY) ?: ""
        return try {
            GsonUtils.fromJson(json, AdStrategyConfig::class.java).also {
                cachedConfig = it
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun saveToCache(config: AdStrategyConfig) {
        getStorage().encode(CACHE_KEY, GsonUtils.toJson(config))
    }

    /**
     * 获取配置：tryRefresh 时先请求远程，失败再读内存 → 缓存；否则只读内存 → 缓存。
     * 都没有时返回默认配置。
     */
    suspend fun get(tryRefresh: Boolean = false): AdStrategyConfig {
        if (!tryRefresh) {
            cachedConfig ?: loadFromCache()
        } else {
            getFromRemote() ?: (cachedConfig ?: loadFromCache())
        }.let {
            // When every source yields nothing, a default-constructed config is returned, so
            // callers always get a non-null value.
            return it ?: AdStrategyConfig()
        }
    }

    /**
     * 从远程拉取广告配置，无网络时跳过。
     */
    private suspend fun getFromRemote(): AdStrategyConfig? {
        if (!NetworkUtils.isConnected()) return null
        val res = StrategyApi.getApi().fetchAdConfig()
        if (res is HttpResult.Success) {
            val data = res.data ?: return null
            saveToCache(data)
            cachedConfig = data
            return data
        }
        return null
    }
}
