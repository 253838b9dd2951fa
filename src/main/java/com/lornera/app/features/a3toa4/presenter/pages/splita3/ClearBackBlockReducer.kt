/*
 * Stateless reducer singleton that only resets backBlock to null and keeps pages and all other
 * state.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

object ClearBackBlockReducer : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(sendUiState: SplitA3UiState): SplitA3UiState {
        return sendUiState.copy(
            backBlock = null
        )
    }
}
