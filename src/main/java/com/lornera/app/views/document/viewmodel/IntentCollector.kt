/*
 * Runs the queued download and action intents by calling the matching view model method with each
 * intent's fields. As a FlowCollector, it handles every intent inside emit, so a flow collected
 * with it processes intents one after another. Each one suspends until its method returns, and
 * other intent types do nothing.
 */
package com.lornera.app.views.document.viewmodel

import android.util.Log
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiIntent
import kotlinx.coroutines.flow.FlowCollector

internal class IntentCollector(
    private val model: DocumentDetailsViewModel
) : FlowCollector<UiIntent> {

    override suspend fun emit(value: UiIntent) {
        Log.d("DocDetailVM", "response intent: $value")
        when (value) {
            is UiIntent.PrepareAutoDownload -> model.prepareAutoDownload()
            is UiIntent.AutoDownload -> model.autoDownload()
            is UiIntent.PrepareAction -> model.prepareAction(value.actionId, value.extra)
            is UiIntent.PrepareActionWithOption -> {
                model.prepareActionWithOption(value.actionId, value.option, value.extra)
            }
            else -> Unit
        }
    }
}
