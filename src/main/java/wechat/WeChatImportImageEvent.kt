/*
 * Wraps a nullable WeChatResp in a BaseEvent; copy() can swap the response.
 */
package wechat

data class WeChatImportImageEvent(val resp: WeChatResp?) : BaseEvent()
