/*
 * Holds one document state and, when invoked on a UI state, returns a copy with docState replaced
 * by it.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.cloud.service.DocIntegralityService

internal class DocStateUpdate(
    private val docState: DocIntegralityService.DocState,
) : (DocumentDetailsViewModel.UiState) -> DocumentDetailsViewModel.UiState {
    override fun invoke(state: DocumentDetailsViewModel.UiState): DocumentDetailsViewModel.UiState {
        return state.copy(docState = docState)
    }
}
