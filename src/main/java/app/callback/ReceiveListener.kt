/*
 * Receive callback whose notification flag and message both have defaults.
 */
package app.callback

import notification.CommonMessage

/**
 * 消息接收回调接口。
 */
interface ReceiveListener {
    fun onReceive(showNotification: Boolean = false, message: CommonMessage? = null)
}
