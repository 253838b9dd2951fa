package com.taldetia.core.common.error

/**
 * 网络连接错误
 * @param message 错误消息
 * @param cause 上游异常
 */
@Suppress("unused")
class NetworkConnectError(override val message: String? = null, override val cause: Throwable? = null) : NetworkError(message = message, cause = cause)
