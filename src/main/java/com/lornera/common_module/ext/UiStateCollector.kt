package com.lornera.common_module.ext

import com.lornera.common_module.mvi.UiState
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(val block: (UiState) -> Unit) : FlowCollector<UiState> {
    /**
     * block runs on the collecting coroutine before the next value.
     */
    override suspend fun emit(value: UiState) {
        block(value)
    }
}
