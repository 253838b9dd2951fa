package app.event

/**
 * 文档有更新且仅列表对应文件有更新的情况
 */
data class HomeDocumentRefreshLocalEvent(val message: String?) :
    HomeDocumentEventBase()
