/*
 * Collects UI events for the document-complete screen and passes only DocOperationResult events on
 * to the activity.
 */
package com.lornera.app.features.doccomplete.presenter

import com.lornera.common_module.mvi.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class EventCollector<T>(private val activity: DocCompleteActivity) : FlowCollector<T> {

    private suspend fun collectEvent(event: UiEvent) {
        when (event) {
            is DocOperationResult -> {
                activity.handleEventStatic(event)
            }

            else -> {}
        }
    }

    /**
     * Each value must be a UiEvent, or the cast throws; any other event type is dropped.
     */
    override suspend fun emit(value: T) {
        collectEvent(value as UiEvent)
    }
}
