/*
 * Each invocation creates a new single-thread executor wrapped as a coroutine dispatcher. The
 * caller owns that thread, and closing the dispatcher releases it.
 */
package com.lornera.app.global

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

import java.util.concurrent.Executors

internal object SingleThreadDispatcherProvider : () -> ExecutorCoroutineDispatcher {
    override fun invoke(): ExecutorCoroutineDispatcher {
        val executor = Executors.newSingleThreadExecutor()
        return executor.asCoroutineDispatcher()
    }
}
