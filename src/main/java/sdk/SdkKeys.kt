/*
 * Groups SDK keys: seven getters each build a value by passing three string fragments to
 * KeyMixUtils.getKey, while getAppKey and getAppSecret return values read from AppConfig.
 */
package sdk

import com.lornera.common.utils.KeyMixUtils
import app.config.AppConfig

object SdkKeys {
    const val ANALYTICS_NAME = "Umeng"

    /**
     * Each call runs KeyMixUtils.getKey again with the same fragments; nothing is cached here.
     */
    fun getMixedKey1(): String {
        return KeyMixUtils.getKey("8imw9jsgtn", "usgjcz8zwpc", "ontuu7d`o4b")
    }

    fun getMixedKey2(): String {
        return KeyMixUtils.getKey("51", "43", "/1")
    }

    fun getMixedKey3(): String {
        return KeyMixUtils.getKey("f49addf4b6", "4454fdc5cf7", "`852`21d82a")
    }

    fun getAppKey(): String {
        return appKey
    }

    fun getAppSecret(): String {
        return appSecret
    }

    fun getMixedKey4(): String {
        return KeyMixUtils.getKey("032882", "487263", "/1110//")
    }

    fun getMixedKey5(): String {
        return KeyMixUtils.getKey("2215", "1333", "610//")
    }

    fun getMixedKey6(): String {
        return KeyMixUtils.getKey("8d6eaae259", "d65dccc3fdg", "b88`1e`d332")
    }

    fun getMixedKey7(): String {
        return KeyMixUtils.getKey("500d17be30", "4e5543b1d:2", "572e0c621//")
    }

    /**
     * These are read once when SdkKeys is first initialized, before any getter runs, and stay
     * fixed for the rest of the process.
     */
    private val appKey: String = AppConfig.getKeyOne()
    private val appSecret: String = AppConfig.getKeyTwo()

}
