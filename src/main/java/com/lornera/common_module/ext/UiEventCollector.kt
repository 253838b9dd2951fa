package com.lornera.common_module.ext

import com.lornera.common_module.mvi.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(val block: (UiEvent) -> Unit) : FlowCollector<UiEvent> {
    /**
     * block runs on the collecting coroutine; the next value waits for it.
     */
    override suspend fun emit(value: UiEvent) {
        block(value)
    }
}
