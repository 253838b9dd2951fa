/*
 * Holds one process-wide nullable Boolean outcome that stays null until setSuccess first runs.
 * Observers collect stateFlow, and setSuccess replaces the value by retrying compareAndSet.
 */
package com.lornera.app.global

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object AppStatus {
    private val mutableState = MutableStateFlow<Boolean?>(null)
    var stateFlow: StateFlow<Boolean?> = mutableState.asStateFlow()

    fun setSuccess(success: Boolean) {
        // retry until the compare-and-set succeeds
        do {
            val current = mutableState.value
        } while (!mutableState.compareAndSet(current, success))
    }
}
