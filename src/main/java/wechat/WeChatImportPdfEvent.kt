/*
 * Event whose only state is a nullable WeChatResp, matched by type in a when.
 */
package wechat

data class WeChatImportPdfEvent(val resp: WeChatResp?) : BaseEvent()
