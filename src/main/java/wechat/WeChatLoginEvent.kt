/*
 * Event holding a nullable WeChatResp; response is a read-only alias returning resp unchanged.
 */
package wechat

data class WeChatLoginEvent(val resp: WeChatResp?) : BaseEvent() {
    val response: WeChatResp? get() = resp
}
