/*
 * Reducer that sets isHorizontalMode from the intent, which must be a ChangeOrientation action or
 * the cast throws.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import com.lornera.common_module.mvi.UiIntent

internal class SetHorizontalMode(
    private val intent: UiIntent,
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(state: SplitA3UiState): SplitA3UiState = state.copy(isHorizontalMode = (intent as SplitA3Action.ChangeOrientation).toHorizontal)
}
