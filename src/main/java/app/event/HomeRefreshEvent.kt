package app.event

/**
 * 首页刷新
 */
sealed class HomeRefreshEvent {
}
