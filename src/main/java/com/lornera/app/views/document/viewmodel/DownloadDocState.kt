package com.lornera.app.views.document.viewmodel

import kotlinx.coroutines.d1_2
import kotlinx.coroutines.withContext

private suspend fun DocumentDetailsViewModel.downloadDocState() {
    // The integrity check runs inside withContext on d1_2.c(), and the caller resumes with its
    // result.
    val newState = withContext(d1_2.c()) {
        mDocIntegralityService.checkIntegrity(mDocId.get())
    }
    // The state update is sent before the DocStateUpdated event.
    sendUiState(DocStateUpdate(newState))
    sendUiEvent(DocumentDetailsViewModel.UiEvent.DocStateUpdated)
}
