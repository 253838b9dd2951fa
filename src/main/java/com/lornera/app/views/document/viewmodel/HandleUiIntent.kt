/*
 * Sorts each incoming intent of the document details view model by type. Download and action
 * intents are queued on mBufferIntentFlow instead of being run here. Cancel stops the job,
 * NotifyImageAppended becomes an ImageAppended UI event, and all other intents are ignored.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiEvent
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiIntent
import com.lornera.common_module.mvi.UiIntent as IUiIntent

internal suspend fun DocumentDetailsViewModel.handleUiIntent(uiIntent: IUiIntent) {
    // The cast throws ClassCastException for an intent that is not this view model's UiIntent.
    when (uiIntent as UiIntent) {
        is UiIntent.PrepareAutoDownload,
        is UiIntent.AutoDownload,
        is UiIntent.PrepareAction,
        is UiIntent.PrepareActionWithOption -> {
            mBufferIntentFlow.emit(uiIntent)
        }
        is UiIntent.Cancel -> {
            cancelJob()
        }
        is UiIntent.NotifyImageAppended -> {
            sendUiEvent(UiEvent.ImageAppended)
        }
        else -> {}
    }
}
