package com.lornera.common_retrofit.kt

import okhttp3.Response

/**
 * The outcome of a call whose reply is the [BaseResponse] envelope ({code, message, data,
 * requestId}), as NetworkResponseCall delivers it: Success (code 0, with the envelope's data),
 * ApiError (any other code, with the envelope's code and message), NetworkError (no reply, or a
 * non-2xx status) or UnknownError. Each keeps the raw response where there was one.
 */
sealed class HttpResult<out T>(open val response: Response?) {

    data class Success<out T>(val data: T?, override val response: Response?) : HttpResult<T>(response) {
        override fun toString(): String = "Success($data)"
    }

    data class ApiError(
        val code: Int = -1,
        val message: String? = null,
        val errorData: Any? = null,
        override val response: Response? = null
    ) : HttpResult<Nothing>(response) {
        override fun toString(): String = "ApiError(message: $message, code: $code)"
    }

    data class NetworkError(val throwable: Throwable?, override val response: Response? = null) :
        HttpResult<Nothing>(response) {
        override fun exceptionOrNull(): Throwable? = throwable

        override fun toString(): String = "NetworkError(error: ${throwable?.message})"
    }

    data class UnknownError(val throwable: Throwable?, override val response: Response? = null) :
        HttpResult<Nothing>(response) {
        override fun exceptionOrNull(): Throwable? = throwable

        override fun toString(): String = "UnknownError(throwable: ${throwable?.message})"
    }

    fun isSuccess(): Boolean = this is Success<*>

    /** The same test for callers that read it as a property. */
    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean get() = this is Success<*>

    /** True for ApiError, NetworkError and UnknownError alike. */
    fun isFailure(): Boolean = this !is Success<*>

    /** The same test for callers that read it as a property. */
    @get:JvmName("isFailureValue")
    val isFailure: Boolean get() = this !is Success<*>

    /** Null for every failure, and for a Success whose data is null. */
    fun getOrNull(): T? = (this as? Success<T>)?.data

    /** Only NetworkError and UnknownError carry one. */
    open fun exceptionOrNull(): Throwable? = null

    companion object {
        fun <T> success(data: T?, response: Response?): HttpResult<T> = Success(data, response)

        fun <T> apiError(code: Int = -1, message: String? = null, errorData: Any? = null, response: Response? = null): HttpResult<T> =
            ApiError(code, message, errorData, response)

        fun <T> networkError(throwable: Throwable?, response: Response?): HttpResult<T> = NetworkError(throwable, response)

        fun <T> unknownError(throwable: Throwable?, response: Response?): HttpResult<T> = UnknownError(throwable, response)
    }
}
