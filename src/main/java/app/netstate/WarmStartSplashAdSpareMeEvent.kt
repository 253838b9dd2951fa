package app.netstate

/**
 * @des 跳过热启动的开屏广告展示
 */
data class WarmStartSplashAdSpareMeEvent(
    val message: String?
) : WarmStartSplashAdEvent()
