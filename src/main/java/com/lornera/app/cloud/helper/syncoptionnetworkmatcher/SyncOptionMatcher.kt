package com.lornera.app.cloud.helper.syncoptionnetworkmatcher

/**
 * resolveHint may throw IllegalStateException; check needsDialog and hasNetwork first.
 */
interface SyncOptionMatcher {
    /**
     * 同步选项与当前网络是否匹配, 为 true 时无需展示同步对话框
     */
    fun needsDialog(): Boolean

    /**
     * 确定展示同步对话框的话, 如何展示
     */
    @Throws(IllegalStateException::class)
    fun resolveHint(): HintParam

    /**
     * 判断当前是否有网络
     */
    fun hasNetwork(): Boolean

}
