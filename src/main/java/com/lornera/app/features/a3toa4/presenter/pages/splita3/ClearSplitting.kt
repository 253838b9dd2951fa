/*
 * Stateless reducer that sets splitting to null, dropping any progress in the state.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

internal object ClearSplitting : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(state: SplitA3UiState): SplitA3UiState = state.copy(
        splitting = null,
    )
}
