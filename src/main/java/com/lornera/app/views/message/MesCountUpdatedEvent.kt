package com.lornera.app.views.message

/**
 * 未读消息数量更新
 */
data class MesCountUpdatedEvent(val count: Int)
