/*
 * Returns a copy of the UI state with only docState replaced. The receiver itself is left
 * unchanged.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiState

internal fun UiState.withDocState(docState: DocIntegralityService.DocState): UiState {
    return copy(docState = docState)
}
