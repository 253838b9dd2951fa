/*
 * Reports split progress as the one-based page number against pageCount; for example, index 2 with
 * 5 pages gives 3 and 5.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

class SplittingIndexReducer(
    private val index: Int,
    private val viewModel: SplitA3ViewModel
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(sendUiState: SplitA3UiState): SplitA3UiState {
        return sendUiState.copy(
            splitting = SplittingProgress(
                index + 1,
                viewModel.uiStateFlow.value.pageCount
            )
        )
    }
}
