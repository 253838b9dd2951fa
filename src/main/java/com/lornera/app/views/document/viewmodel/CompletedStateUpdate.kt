/*
 * Maps a UI state to a copy whose docState is Completed, for use as a state-update function.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.cloud.service.DocIntegralityService

private object CompletedStateUpdate : (DocumentDetailsViewModel.UiState) -> DocumentDetailsViewModel.UiState {
    override fun invoke(state: DocumentDetailsViewModel.UiState): DocumentDetailsViewModel.UiState {
        return state.copy(docState = DocIntegralityService.DocState.Completed)
    }
}
