package com.lornera.app.views.document.docselect

import com.lornera.app.cloud.viewmodel.DocIntegratedViewModel

/**
 * Confirm of the sync network alert: the same action is prepared again with the option the
 * alert offered.
 */
internal class OnIntegratedEventCallback(
    private val event: DocIntegratedViewModel.IntegratedUiEvent.SyncOptionNetworkNotMatched,
    private val activity: DocSelectActivity,
) : (() -> Unit) {
    override fun invoke() {
        val hint = event.matcher.resolveHint()
        activity.mIntegratedViewModel.dispatch(
            DocIntegratedViewModel.IntegratedUiIntent.PrepareActionWithOption(
                event.actionId, event.docIds, hint.confirmOption, hint.confirmAllowCard, event.extra
            )
        )
    }
}
