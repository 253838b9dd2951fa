package app.event

/**
 * vip状态变化
 */
data object VipStateChangeEvent : FunctionEventBase()
