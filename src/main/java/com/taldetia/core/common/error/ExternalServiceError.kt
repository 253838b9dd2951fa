package com.taldetia.core.common.error

/**
 * 外部服务错误
 * @param message 错误消息
 * @param cause 上游异常
 */
@Suppress("unused")
abstract class ExternalServiceError(override val message: String? = null, override val cause: Throwable? = null) : BaseError(message = message, cause = cause)
