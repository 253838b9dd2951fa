package com.lornera.app.views.document.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DocumentDetailsViewModel.downloadDocState() {
    // The integrity check runs inside withContext on Dispatchers.IO, and the caller resumes with its
    // result.
    val newState = withContext(Dispatchers.IO) {
        mDocIntegralityService.checkIntegrity(mDocId.get())
    }
    // The state update is sent before the DocStateUpdated event.
    sendUiState(DocStateUpdate(newState))
    sendUiEvent(DocumentDetailsViewModel.UiEvent.DocStateUpdated)
}
