/*
 * Reducer that replaces the page list with a precomputed one and clears backBlock; all other state
 * fields are kept.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

class ChangeSelectedReducer(
    private val newPages: List<SplitA3Page>
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(sendUiState: SplitA3UiState): SplitA3UiState {
        return sendUiState.copy(
            pages = newPages,
            backBlock = null
        )
    }
}
