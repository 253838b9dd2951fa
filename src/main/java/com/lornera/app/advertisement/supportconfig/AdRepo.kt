/*
 * Keeps ad configuration for each slot in three tiers: an in-memory map, JSON strings in a
 * key-value store, and a remote source. loadConfig checks expiry first, then falls through memory,
 * disk and remote. A successful remote fetch goes through saveConfig, which fills disk and memory
 * and stamps the cache time. A missing stamp reads as 0 and so counts as expired.
 */
package com.lornera.app.advertisement.supportconfig

import com.lornera.common.utils.JsonUtils
import com.lornera.lib_ad.core.model.SupportAdConfig
import com.squareup.moshi.Types
import com.tencent.mmkv.MMKV
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object AdRepo {

    /**
     * This is twelve hours, or 43,200,000 ms, and it is compared against a Long time difference.
     */
    private const val CACHE_DURATION_MS = 12 * 60 * 60 * 1000
    private const val STORAGE_ID = "Advertisement"
    /**
     * The store is opened on first use, not when the object is created.
     */
    private val storageLazy = lazy { MMKV.mmkvWithID(STORAGE_ID) }

    private fun getStorage(): MMKV {
        return storageLazy.value
    }

    private fun getAdService(): AdConfigSource {
        return AdService
    }

    private class SaveConfigTypeRef : JsonUtils.MoshiTypeReference<SupportAdConfig>()
    private class SaveConfigSuperTypeRef : JsonUtils.MoshiTypeReference<SupportAdConfig>()

    // Resolves the Moshi type for SupportAdConfig from the type reference's generic argument
    private fun saveConfigType(): Type {
        if (SupportAdConfig::class.java.isAssignableFrom(Map::class.java)) {
            return Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
        }
        return if (SupportAdConfig::class.java.isAssignableFrom(Map::class.java)) {
            SaveConfigTypeRef().javaClass.genericInterfaces
                .first { it is ParameterizedType }
                .let { (it as ParameterizedType).actualTypeArguments.last() }
        } else {
            // The subclass records SupportAdConfig as its superclass's type argument, which
            // survives erasure, so the last argument is the type the Moshi adapter needs.
            val parameterized = SaveConfigSuperTypeRef().javaClass.genericSuperclass as ParameterizedType
            parameterized.actualTypeArguments.last()
        }
    }

    private class LoadConfigTypeRef : JsonUtils.MoshiTypeReference<SupportAdConfig>()
    private class LoadConfigSuperTypeRef : JsonUtils.MoshiTypeReference<SupportAdConfig>()

    // Resolves the Moshi type for SupportAdConfig from the type reference's generic argument
    private fun loadConfigType(): Type {
        if (SupportAdConfig::class.java.isAssignableFrom(Map::class.java)) {
            return Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
        }
        return if (SupportAdConfig::class.java.isAssignableFrom(Map::class.java)) {
            LoadConfigTypeRef().javaClass.genericInterfaces
                .first { it is ParameterizedType }
                .let { (it as ParameterizedType).actualTypeArguments.last() }
        } else {
            val parameterized = LoadConfigSuperTypeRef().javaClass.genericSuperclass as ParameterizedType
            parameterized.actualTypeArguments.last()
        }
    }

    /**
     * Splash gives SPLASH_CACHE_TIME, which stays distinct from the configKey value kept in the
     * same store.
     */
    private fun cacheTimeKey(adSlot: AdSlot): String {
        return "${adSlot.name}_CACHE_TIME"
            .uppercase()
    }

    fun clearCache() {
        configCache.clear()
        // This wipes every key in the store, so the stamps also return to 0 and the next load of
        // each slot is treated as expired.
        getStorage().clearAll()
    }

    suspend fun loadConfig(adSlot: AdSlot): SupportAdConfig? {
        // Lookup order is memory, then disk, then remote, and each later step runs only when the
        // earlier one returns null. An expired cache goes straight to remote.
        return (if (isCacheExpired(adSlot = adSlot)) null else getMemoryConfig(adSlot = adSlot)
            ?: loadCachedConfig(adSlot = adSlot))
            ?: getFromRemote(adSlot = adSlot)
    }

    private fun loadCachedConfig(adSlot: AdSlot): SupportAdConfig? {
        val configText = getStorage().decodeString(configKey(adSlot = adSlot))
        // A missing key and an empty string saved after a failed serialization both mean nothing
        // is cached.
        if (configText.isNullOrEmpty()) {
            return null
        }

        // Parse errors give null instead of throwing, so a corrupt entry falls through to the
        // remote fetch.
        val config = runCatching {
            JsonUtils.moshi
                .adapter<SupportAdConfig>(loadConfigType())
                .fromJson(configText)
        }.getOrNull() ?: return null
        // The parsed copy goes into memory so later calls skip parsing.
        putMemoryConfig(adSlot = adSlot, config = config)
        return config
    }

    fun saveConfig(adSlot: AdSlot, config: SupportAdConfig) {
        // If serialization fails, an empty string is stored. The config still reaches memory and
        // gets a fresh stamp, but a later disk read finds nothing.
        val configText = runCatching {
            JsonUtils.moshi
                .adapter<SupportAdConfig>(saveConfigType())
                .toJson(config)
        }.getOrDefault("")
        getStorage().encode(configKey(adSlot), configText)
        putMemoryConfig(adSlot = adSlot, config = config)
        setCacheTime(adSlot = adSlot, time = System.currentTimeMillis())
    }

    private suspend fun getFromRemote(adSlot: AdSlot): SupportAdConfig? {
        val config = when (adSlot) {
            AdSlot.Splash -> getAdService().getSplashConfig()
            AdSlot.Reward -> getAdService().getRewardConfig()
        }
        // A null result is not saved, so nothing is cached and the next call repeats the lookup.
        config?.let { saveConfig(adSlot, it) }
        return config
    }

    private fun isCacheExpired(adSlot: AdSlot): Boolean {
        val cacheTime = getCacheTime(adSlot = adSlot)
        val now = System.currentTimeMillis()
        // For example, a stamp at T checked at T plus 13 hours gives 46,800,000 > 43,200,000, so
        // it is expired. A stamp later than now, as after a clock change, also counts as expired.
        val expired = (now - cacheTime) > CACHE_DURATION_MS || now < cacheTime
        if (expired) {
            // Resetting to 0 keeps the slot expired until saveConfig writes a new stamp.
            setCacheTime(adSlot = adSlot, time = 0L)
        }
        return expired
    }

    fun getCacheTime(adSlot: AdSlot): Long {
        return getStorage().decodeLong(cacheTimeKey(adSlot), 0L)
    }

    fun setCacheTime(adSlot: AdSlot, time: Long) {
        getStorage().encode(cacheTimeKey(adSlot), time)
    }

    private fun configKey(adSlot: AdSlot): String {
        return "${adSlot.name}_AD_CONFIG"
            .uppercase()
    }

    /**
     * A concurrent map is used because refreshConfig loads several slots at once on the IO
     * dispatcher.
     */
    private val configCache: MutableMap<AdSlot, SupportAdConfig> = ConcurrentHashMap()

    fun putMemoryConfig(adSlot: AdSlot, config: SupportAdConfig) {
        configCache[adSlot] = config
    }

    fun getMemoryConfig(adSlot: AdSlot): SupportAdConfig? {
        return configCache[adSlot]
    }
}
