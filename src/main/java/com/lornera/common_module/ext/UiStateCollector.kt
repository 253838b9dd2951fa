/*
 * Adapts a plain callback into a FlowCollector, passing each emitted UiState to block on the
 * collecting coroutine.
 */
package com.lornera.common_module.ext

import com.lornera.common_module.mvi.UiState
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(private val block: (UiState) -> Unit) : FlowCollector<UiState> {
    private suspend fun handleState(value: UiState) {
        block(value)
    }

    override suspend fun emit(value: UiState) {
        handleState(value)
    }
}
