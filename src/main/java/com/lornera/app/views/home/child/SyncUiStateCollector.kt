/*
 * Forwards each emitted sync UI state directly to the delegate's onUiState, with no filtering or
 * dispatcher switch.
 */
package com.lornera.app.views.home.child

import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import kotlinx.coroutines.flow.FlowCollector

class SyncUiStateCollector(private val delegate: DocDelegate) :
    FlowCollector<GlobalSyncViewModel.SyncUiState> {
    override suspend fun emit(value: GlobalSyncViewModel.SyncUiState) {
        delegate.onUiState(value)
    }
}
