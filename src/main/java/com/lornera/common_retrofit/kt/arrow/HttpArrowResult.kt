/*
 * Models the outcome of one HTTP call as a sealed set of four cases, and each case keeps the
 * response headers it was built with. A success carries data, an API-level error carries a code, a
 * message and an error payload, and network and unknown failures carry a throwable. The Nothing
 * type arguments let every case stand in for any HttpArrowResult<T, F>, and the companion
 * factories return results typed that way.
 */
package com.lornera.common_retrofit.kt.arrow

import java.io.Serializable

import okhttp3.Headers

@Suppress("unused")
sealed class HttpArrowResult<out T, out F>(open val responseHeader: Headers?) : Serializable {

    /**
     * Code defaults to -1 when none is given, and toString shows only the message and the code.
     */
    data class ApiError<F>(val code: Int = -1, val message: String? = null, val data: F?, override val responseHeader: Headers? = null) :
        HttpArrowResult<Nothing, F>(responseHeader) {
        override fun toString(): String = "ApiError(message: $message, code: $code)"
    }

    data class NetworkError(val throwable: Throwable?, override val responseHeader: Headers? = null) :
        HttpArrowResult<Nothing, Nothing>(responseHeader) {
        override fun exceptionOrNull(): Throwable? = throwable

        override fun toString(): String = "NetworkError(error: ${throwable?.message})"
    }

    data class UnknownError(val throwable: Throwable?, override val responseHeader: Headers? = null) :
        HttpArrowResult<Nothing, Nothing>(responseHeader) {
        override fun exceptionOrNull(): Throwable? = throwable

        override fun toString(): String = "UnknownError(throwable: ${throwable?.message})"
    }

    data class Success<out T>(val data: T?, override val responseHeader: Headers?) :
        HttpArrowResult<T, Nothing>(responseHeader) {
        override fun toString(): String = "Success($data)"
    }

    val isApiError
        get() = this is ApiError<*>

    val isSuccess
        get() = this is Success<*>

    val isUnknownError
        get() = this is UnknownError

    /**
     * True for all three non-success cases, including ApiError.
     */
    val isFailure
        get() = this !is Success<*>

    /**
     * Gives null for every failure case and also for a Success whose data is null.
     */
    fun getOrNull(): T? = (this as? Success<T>)?.data

    /**
     * Only NetworkError and UnknownError override this, so ApiError and Success give null.
     */
    open fun exceptionOrNull(): Throwable? = null

    companion object {

        fun networkError(error: Throwable?, responseHeader: Headers?): HttpArrowResult<Nothing, Nothing> {
            return NetworkError(error, responseHeader)
        }

        fun <T : Any> success(result: T, responseHeader: Headers?): HttpArrowResult<T, Nothing> =
            Success(result, responseHeader)

        fun <F> apiError(code: Int = -1, message: String? = null, data: F?, responseHeader: Headers?): HttpArrowResult<Nothing, F> =
            ApiError(code, message, data, responseHeader)

        fun unknownError(throwable: Throwable?, responseHeader: Headers?): HttpArrowResult<Nothing, Nothing> =
            UnknownError(throwable, responseHeader)
    }
}
