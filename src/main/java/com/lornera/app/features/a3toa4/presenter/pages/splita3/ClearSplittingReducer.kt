/*
 * Stateless reducer singleton that resets splitting to null, dropping any split progress from the
 * state.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

object ClearSplittingReducer : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(sendUiState: SplitA3UiState): SplitA3UiState {
        return sendUiState.copy(
            splitting = null
        )
    }
}
