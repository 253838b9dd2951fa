package app.event

/**
 * 首页刷新: the home page's refresh events. Posted as is, it asks for no particular part of the
 * page.
 */
open class HomePageRefreshEvent(message: String? = null)
