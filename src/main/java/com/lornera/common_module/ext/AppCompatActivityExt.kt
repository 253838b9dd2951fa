/*
 * Extension helpers that tie flow collection to an activity's lifecycle; everyStart and
 * everyResume run a suspend block each time the activity reaches that state and cancel it when it
 * falls below.
 */
package com.lornera.common_module.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lornera.common_module.mvi.UiEvent
import com.lornera.common_module.mvi.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun AppCompatActivity.everyResume(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED, block)
    }
}

fun AppCompatActivity.everyStart(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

fun AppCompatActivity.uiEventFlowHandle(flow: Flow<UiEvent>, block: (UiEvent) -> Unit) {
    lifecycleScope.launch {
        // Collected for the whole lifecycleScope, so events still reach block while the activity
        // is stopped.
        flow.collect(UiEventCollector(block))
    }
}

fun AppCompatActivity.uiStateFlowHandle(flow: Flow<UiState>, block: (UiState) -> Unit) {
    everyStart {
        flow.collect(UiStateCollector(block))
    }
}
