/*
 * Adapts a plain callback into a FlowCollector, so each emitted UiEvent is passed to block in
 * order.
 */
package com.lornera.common_module.ext

import com.lornera.common_module.mvi.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(private val block: (UiEvent) -> Unit) : FlowCollector<UiEvent> {
    private suspend fun handleEvent(event: UiEvent) {
        block(event)
    }

    override suspend fun emit(value: UiEvent) {
        handleEvent(value)
    }
}
