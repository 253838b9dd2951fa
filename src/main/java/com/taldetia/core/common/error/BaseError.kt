package com.taldetia.core.common.error

/**
 * 所有错误的基类
 * @param message 错误消息
 * @param cause 上游异常
 */
abstract class BaseError(override val message: String? = null, override val cause: Throwable? = null) : Exception(message, cause)
