/*
 * Returns a copy of the UI state whose progress is a new Progress built from cur and max.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.Progress
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiState

internal fun UiState.withProgress(cur: Int, max: Int): UiState {
    return copy(progress = Progress(cur, max))
}
