/*
 * Starts split progress at 0, with the total read from the view model's current state rather than
 * from the reducer's input.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

class SplittingStartReducer(
    private val viewModel: SplitA3ViewModel
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(sendUiState: SplitA3UiState): SplitA3UiState {
        return sendUiState.copy(
            splitting = SplittingProgress(
                0,
                viewModel.uiStateFlow.value.pageCount
            )
        )
    }
}
