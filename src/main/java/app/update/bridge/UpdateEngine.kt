package app.update.bridge

import android.content.Context
import app.callback.ClickListener
import app.callback.FilterProvider
import app.callback.ReceiveListener
import app.callback.TokenCallback

/**
 * 更新引擎
 */
abstract class UpdateEngine {

    /**
     * 初始化
     */
    abstract fun initialize(
        context: Context,
        filterValueCallback: FilterProvider,
        registerCallback: TokenCallback,
        receiveInfoCallback: ReceiveListener,
        notificationClickListener: ClickListener
    )

    /**
     * 设置日志级别
     */
    abstract fun setLogLevel(num: Int)

    /** The unread count on the app's badge: the number the engine's [setLogLevel] sets. */
    fun setUnReadCount(count: Int) = setLogLevel(count)
}
