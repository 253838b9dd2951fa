/*
 * Holds the WeChat Pay app ID, kept private and read through getAppIdRef.
 */
package pay.config

/**
 * 微信配置类
 */
data class WXPayConfig(private val appId: String) {
    fun getAppIdRef(): String = appId
}
