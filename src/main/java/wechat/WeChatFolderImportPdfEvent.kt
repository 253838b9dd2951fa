/*
 * Event carrying a possibly null WeChatResp; equal responses give equal events.
 */
package wechat

data class WeChatFolderImportPdfEvent(val resp: WeChatResp?) : BaseEvent()
