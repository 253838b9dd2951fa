/*
 * Chainable DataResult callbacks: each runs only on its matching outcome, casting value, then
 * returns the same result.
 */
package app.common

import com.lornera.common.type.DataResult

/** 成功才执行 */
@Suppress("UNCHECKED_CAST")
inline fun <T> DataResult<T>.onSuccess(action: (T) -> Unit): DataResult<T> {
    if (isSuccess) action(value as T)
    return this
}

/** 失败才执行 */
inline fun <T> DataResult<T>.onError(action: (ErrorInfo) -> Unit): DataResult<T> {
    if (isError) action(value as ErrorInfo)
    return this
}
