/*
 * Runs a suspending block on the IO dispatcher, then returns its result in the caller's context.
 */
package com.lornera.common_module.ext

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun<T> ViewModel.withIO(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO, block = block)
}
