/*
 * Replaces the page list with a precomputed one and, unlike its sibling reducers, leaves backBlock
 * untouched.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

class ChangeBlockReducer(
    private val newPages: List<SplitA3Page>
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(sendUiState: SplitA3UiState): SplitA3UiState {
        return sendUiState.copy(pages = newPages)
    }
}
