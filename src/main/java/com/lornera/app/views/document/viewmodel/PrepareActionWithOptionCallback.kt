/*
 * Completion callback for a pending prepare action that clears mWaiting and sends
 * WaitForDownloadFinished(false). It then reads the current UI state and emits PrepareActionOk for
 * the stored action and extra only when docState is Completed.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.cloud.service.DocIntegralityService

private class PrepareActionWithOptionCallback(
    private val viewModel: DocumentDetailsViewModel,
    private val actionId: DocumentDetailsViewModel.ActionId,
    private val extra: Any?,
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        viewModel.mWaiting = false
        viewModel.sendUiEvent(DocumentDetailsViewModel.UiEvent.WaitForDownloadFinished(false))
        val currentState = viewModel.uiStateFlow.value as DocumentDetailsViewModel.UiState
        // The waiting flag and event above are reset even when the action is dropped here.
        if (currentState.docState != DocIntegralityService.DocState.Completed) {
            return
        }
        viewModel.sendUiEvent(
            DocumentDetailsViewModel.UiEvent.PrepareActionOk(actionId, true, extra)
        )
    }
}
