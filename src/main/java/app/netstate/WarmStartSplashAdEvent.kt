package app.netstate

/**
 * @des 热启动开屏广告
 */
sealed class WarmStartSplashAdEvent
