package com.taldetia.core.common.error

/**
 * 系统错误
 * @param message 错误消息
 * @param cause 上游异常
 */
class SystemError(override val message: String? = null, override val cause: Throwable? = null) : BaseError(message = message, cause = cause)
