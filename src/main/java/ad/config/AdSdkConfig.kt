package ad.config

import app.ads.strategy.AdStrategy
import app.ads.strategy.DefaultStrategy

/**
 * @param debug 测试开关
 * @param requestAdTimeout 请求广告超时时间
 * @param sdkInitTimeout SDK初始化超时时间
 * @param appStartTime 应用启动时间
 * @param supportPersonalized 是否支持个性推荐广告 默认false
 */
data class AdSdkConfig(
    private val debug: Boolean = false,
    private val strategy: AdStrategy = DefaultStrategy(),

    private val sdkInitTimeout: Int = 3000,
    private val requestAdTimeout: Int = 8000,

    private val appStartTime: Int? = null,

    // 是否支持个性推荐广告
    private val supportPersonalized: Boolean = false
) {
    /**
     * Null unless a start time was passed in.
     */
    fun getAppStartTimeValue(): Int? = appStartTime

    fun isDebugEnabled(): Boolean = debug

    /**
     * Getter names mark these as milliseconds, so the defaults give 3 s for SDK init and 8 s per
     * ad request.
     */
    fun getRequestAdTimeoutMs(): Int = requestAdTimeout

    fun getSdkInitTimeoutMs(): Int = sdkInitTimeout

    fun getStrategyConfig(): AdStrategy = strategy

    fun isSupportPersonalizedEnabled(): Boolean = supportPersonalized
}
