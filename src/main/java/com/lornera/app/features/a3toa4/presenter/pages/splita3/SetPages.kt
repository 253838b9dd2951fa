/*
 * Reducer that replaces the page list and clears backBlock, leaving curIndex unchanged.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

internal class SetPages(
    private val newPages: MutableList<SplitA3Page>,
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(state: SplitA3UiState): SplitA3UiState = state.copy(
        pages = newPages,
        backBlock = null,
    )
}
