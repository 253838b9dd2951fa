/*
 * Passes UI events to the delegate's onUiEvent only when they are sync events; any other UiEvent
 * is silently ignored.
 */
package com.lornera.app.views.home.child

import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.common_module.mvi.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(private val delegate: DocDelegate) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            is GlobalSyncViewModel.SyncEvent -> {
                delegate.onUiEvent(value)
            }

            else -> {}
        }
    }
}
