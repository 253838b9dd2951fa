/*
 * Runs a callback-style operation on a Default-dispatcher coroutine and waits for it to resume a
 * continuation, passing the value to onResult or, on failure, calling onTimeout.
 */
package com.lornera.lib_ad.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * 并行调用工具类
 */
object ConcurrentUtils {

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * 异步调用函数并设置超时处理
     * @param timeInMillis 超时时长，单位毫秒
     * @param onResult 结果回调
     * @param onTimeout 超时回调
     * @param block: 调用方调用，实现异步功能
     */

    fun <T> runInTime(
        timeInMillis: Int,
        onResult: (T) -> Unit,
        onTimeout: () -> Unit,
        block: (Continuation<T>) -> Unit
    ) {
        scope.launch {
            // runCatching covers both the wait and onResult, so a TimeoutCancellationException
            // from withTimeout and any exception thrown by block or onResult all end in onTimeout.
            val result = runCatching {
                val res = withTimeout(timeInMillis.toLong()) {
                    suspendCoroutine { cont ->
                        block(cont)
                    }
                }
                onResult(res)
            }
            result.onFailure {
                onTimeout()
            }
        }
    }
}
