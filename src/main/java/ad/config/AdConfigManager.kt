package ad.config

/**
 * 广告配置中心
 * 存储 SDK 运行时的全局配置
 */
object AdConfigManager {

    const val SDK_VERSION = "0.0.1"

    /**
     * Process-wide and mutable; readers see whichever instance was assigned last.
     */
    var config: AdSdkConfig = AdSdkConfig()
}
