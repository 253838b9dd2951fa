package com.lornera.common.type

import app.common.ErrorInfo
import java.io.Serializable
import kotlin.jvm.JvmInline

/**
 * 提供一种操作方式，来封装单个数据业务逻辑处理时， 有酸是否成功的情况。
 * 使用方法参考[Result]
 */
@SinceKotlin("1.3")
@JvmInline
value class DataResult<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?,
) : Serializable {

    // discovery

    /**
     * Returns `true` if this instance represents a successful outcome.
     * In this case [isError] returns `false`.
     */
    public val isSuccess: Boolean get() = value !is ErrorInfo

    /**
     * Returns `true` if this instance represents a failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    public val isError: Boolean get() = value is ErrorInfo

    /** The error's code and text; 0 and "" on success. */
    val errorCode: Int get() = errorOrNull()?.errorCode ?: 0
    val detail: String get() = errorOrNull()?.detail ?: ""

    // value & exception retrieval

    /**
     * Returns the encapsulated value if this instance represents [success][DataResult.isSuccess] or `null`
     * if it is [error][DataResult.isError].
     */
    inline fun getOrNull(): T? =
        when {
            // Success and error share one field, so state comes only from the runtime type. A
            // success holding an ErrorInfo reads as an error, and a success holding null also
            // gives null here.
            isError -> null
            else -> value as T
        }

    /**
     * Returns the encapsulated [ErrorInfo] if this instance represents [error][isError] or `null`
     * if it is [success][isSuccess].
     */
    fun errorOrNull(): ErrorInfo? =
        when (value) {
            is ErrorInfo -> value
            else -> null
        }

    // companion with constructors

    /**
     * Companion object for [DataResult] class that contains its constructor functions
     * [success] and [error].
     */
    companion object {
        /**
         * Returns an instance that encapsulates the given [value] as successful value.
         */
        inline fun <T> success(value: T): DataResult<T> =
            DataResult<T>(value)

        /**
         * Returns an instance that encapsulates the given [error] as failure.
         */
        inline fun <T> error(error: ErrorInfo): DataResult<T> =
            DataResult(error)

        inline fun <T> failure(errorInfo: ErrorInfo): DataResult<T> = error(errorInfo)
        @Suppress("FunctionName") inline fun <T> Success(value: T): DataResult<T> = success(value)
        @Suppress("FunctionName") inline fun <T> Error(error: ErrorInfo): DataResult<T> = error(error)
    }


    /**
     * Uses the same type test as isError, so the label always agrees with getOrNull and
     * errorOrNull.
     */
    override fun toString(): String =
        when (value) {
            is ErrorInfo -> "DataResult.Error($value)"
            else -> "DataResult.Success($value)"
        }

}
