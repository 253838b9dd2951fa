/*
 * Reducer that sets splitting progress to index + 1, with the total taken from the model's current
 * page count rather than the incoming state.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

internal class AdvanceSplitting(
    private val index: Int,
    private val model: SplitA3ViewModel,
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(state: SplitA3UiState): SplitA3UiState = state.copy(
        splitting = SplittingProgress(index + 1, model.uiStateFlow.value.pageCount),
    )
}
