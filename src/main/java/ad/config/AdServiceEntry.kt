package ad.config

/**
 * @Description  广告配置类
 */
interface AdServiceEntry {

    /**
     * Passed to registerAdapter as the identifier alongside the adapter's ad class.
     */
    val tag: String

    /** 开屏广告实现类，不支持时为 null */
    val splashClass: Class<*>?

    /** 激励视频实现类，不支持时为 null */
    val rewardClass: Class<*>?
}
