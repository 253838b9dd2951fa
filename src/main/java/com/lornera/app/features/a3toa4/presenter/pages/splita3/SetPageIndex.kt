/*
 * Reducer that moves to the ToPage intent's index with the given pages and clears backBlock; any
 * other intent fails the cast.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import com.lornera.common_module.mvi.UiIntent

internal class SetPageIndex(
    private val intent: UiIntent,
    private val newPages: MutableList<SplitA3Page>,
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(state: SplitA3UiState): SplitA3UiState = state.copy(
        pages = newPages,
        curIndex = (intent as SplitA3Action.ToPage).index,
        backBlock = null,
    )
}
