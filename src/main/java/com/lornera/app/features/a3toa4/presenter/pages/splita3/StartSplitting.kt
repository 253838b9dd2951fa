/*
 * Reducer that starts splitting progress at 0, out of the page count read from the model's current
 * UI state.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

internal class StartSplitting(
    private val model: SplitA3ViewModel,
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(state: SplitA3UiState): SplitA3UiState = state.copy(
        splitting = SplittingProgress(0, model.uiStateFlow.value.pageCount),
    )
}
