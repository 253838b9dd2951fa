package app.netstate

/**
 * @des 主入口是否可见开屏广告的
 */
data class WarmStartSplashAdEnableEvent(
    val boolean: Boolean
) : WarmStartSplashAdEvent()
