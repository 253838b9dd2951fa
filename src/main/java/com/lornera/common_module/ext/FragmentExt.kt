/*
 * Adds Fragment helpers that launch coroutines in the fragment's lifecycleScope. Event flows are
 * collected once for as long as that scope lives, while state flows are collected only while the
 * fragment is at least started and are collected again after each restart.
 */
package com.lornera.common_module.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lornera.common_module.mvi.UiEvent
import com.lornera.common_module.mvi.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

//==================================== every ==============================
fun Fragment.everyResume(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        // repeatOnLifecycle cancels the block when the lifecycle falls below RESUMED and runs it
        // again on the next resume.
        repeatOnLifecycle(Lifecycle.State.RESUMED, block)
    }
}

fun Fragment.everyStart(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

//===================================== state event============================
fun Fragment.uiEventFlowHandle(flow: Flow<UiEvent>, block: (UiEvent) -> Unit) {
    lifecycleScope.launch {
        flow.collect(UiEventCollector(block))
    }
}


fun Fragment.uiStateFlowHandle(flow: Flow<UiState>, block: (UiState) -> Unit) {
    // Collection is cancelled on stop and begins again on the next start.
    everyStart {
        flow.collect(UiStateCollector(block))
    }
}
