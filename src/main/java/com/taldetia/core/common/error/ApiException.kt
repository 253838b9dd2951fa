package com.taldetia.core.common.error

/**
 * 服务端 API 异常
 * @param code 状态码
 * @param message 错误消息
 */
class ApiException(override val message: String? = null, override val cause: Throwable? = null) : ExternalServiceError(message = message, cause = cause) {

    /**
     * Folds the code into the message text, e.g. "code=404, message=x", with no cause.
     */
    constructor(code: Int, message: String?) : this(
        "code=$code, message=$message", null
    )
}
