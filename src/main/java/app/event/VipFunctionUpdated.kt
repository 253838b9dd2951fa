package app.event

/**
 * vip功能更新
 */
data object VipFunctionUpdated : FunctionEventBase()
