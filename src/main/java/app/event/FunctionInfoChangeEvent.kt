package app.event

/**
 * 功能信息变更
 */
data object FunctionInfoChangeEvent : FunctionEventBase()
