package wechat

/**
 * BaseEvent subtype with a single nullable WeChatResp field, compared by value.
 */
data class WeChatMinBackEvent(val resp: WeChatResp?) : BaseEvent()
