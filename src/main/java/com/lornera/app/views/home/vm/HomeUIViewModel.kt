/*
 * Defines the state, intent and event types for a view model's sync flow on top of
 * BaseMviViewModel. The state starts with no progress, so it starts as not syncing. Events report
 * a failure code and message, a sync-option match result, or success.
 */
package com.lornera.app.views.home.vm

import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionMatchResult
import com.lornera.app.cloud.type.SyncOption
import com.lornera.common_module.mvi.BaseMviViewModel
import app.cloud.sync.SyncProgress

class HomeUIViewModel : BaseMviViewModel<HomeUIViewModel.UiState>() {

    /**
     * The initial state has a null progress, so isSyncing is false until a SyncProgress is
     * supplied.
     */
    override fun initUiState() = UiState(null)

    override fun handleUiIntent(intent: com.lornera.common_module.mvi.UiIntent) {
    }

    sealed class UiEvent : com.lornera.common_module.mvi.UiEvent {
        data class SyncFail(val code: Int, val msg: String?) : UiEvent()
        data class SyncOptionNetworkNotMatched(val matcher: SyncOptionMatchResult) : UiEvent()
        data object SyncSuccess : UiEvent()
    }

    sealed class UiIntent : com.lornera.common_module.mvi.UiIntent {
        data object SyncAll : UiIntent()
        data class ContinueSyncAllWithOption(val syncOption: SyncOption?) : UiIntent()
        data object Cancel : UiIntent()
    }

    data class UiState(val progress: SyncProgress?) :
        com.lornera.common_module.mvi.UiState {
            /**
             * Only null counts as idle, and any SyncProgress object at all counts as syncing
             * whatever values it holds.
             */
            fun isSyncing() = progress != null
        }
}
