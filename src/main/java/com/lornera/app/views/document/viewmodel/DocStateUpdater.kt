/*
 * Function object that stores a document state and maps any UI state to a copy carrying that
 * stored state in docState.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.cloud.service.DocIntegralityService

private class DocStateUpdater(
    private val docState: DocIntegralityService.DocState,
) : Function1<DocumentDetailsViewModel.UiState, DocumentDetailsViewModel.UiState> {
    override fun invoke(it: DocumentDetailsViewModel.UiState): DocumentDetailsViewModel.UiState {
        return it.copy(docState = docState)
    }
}
