/*
 * BaseEvent subtype holding an optional WeChatResp, compared by value as a data class.
 */
package wechat

data class WeChatHomeImportPdfEvent(val resp: WeChatResp?) : BaseEvent()
