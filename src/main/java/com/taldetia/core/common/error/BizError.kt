package com.taldetia.core.common.error

/**
 * 业务异常
 * @param message 错误消息
 * @param cause 上游异常
 */
@Suppress("unused")
abstract class BizError(override val message: String? = null, override val cause: Throwable? = null) : BaseError(message = message, cause = cause)
