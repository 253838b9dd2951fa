package app.event

/**
 * 首页文档的刷新粘性事件
 */
data class HomeDocumentRefreshStickyEvent(val message: String?) :
    HomeDocumentEventBase()
