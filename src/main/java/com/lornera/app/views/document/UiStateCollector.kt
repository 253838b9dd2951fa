/*
 * Forwards each UI state collected from the folder view model's flow to the activity's
 * onUiStateChanged handler.
 */
package com.lornera.app.views.document

import com.lornera.app.views.document.viewmodel.DocFolderViewModel
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(private val activity:DocFolderActivity):FlowCollector<DocFolderViewModel.UiState> {
    override suspend fun emit(value: DocFolderViewModel.UiState) {
        activity. onUiStateChanged(value)
    }
}
