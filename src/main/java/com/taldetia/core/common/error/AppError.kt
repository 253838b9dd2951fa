package com.taldetia.core.common.error

/** 应用程序错误 */
@Suppress("unused")
class AppError(override val message: String? = null, override val cause: Throwable? = null) : BaseError(message = message, cause = cause)
