/*
 * Event wrapping a nullable WeChatResp; data-class equality compares that response value.
 */
package wechat

data class WeChatAppLinkEvent(val resp: WeChatResp?) : BaseEvent()
