/*
 * Collects UI states for the document-complete screen and hands only InitSuccess states to the
 * activity.
 */
package com.lornera.app.features.doccomplete.presenter

import kotlinx.coroutines.flow.FlowCollector

class StateCollector<T>(private val activity: DocCompleteActivity) : FlowCollector<T> {

    private suspend fun collectState(state: DocCompleteUiState) {
        when (state) {
            is DocCompleteUiState.InitSuccess -> {
                activity.handleUiStateStatic(state)
            }

            else -> {}
        }
    }

    /**
     * Each value must be a DocCompleteUiState, or the cast throws; other states are ignored.
     */
    override suspend fun emit(value: T) {
        collectState(value as DocCompleteUiState)
    }
}
