package app.event

/**
 * 文档有更新且需要展示整个页面加载状态刷新
 */
data class HomeDocumentRefreshShowLoadingEvent(val message: String?) :
    HomeDocumentEventBase()
