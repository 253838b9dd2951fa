/*
 * Reducer that installs the given pages and back block, with the index that curIndex holds when
 * invoked rather than when built.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import app.scan.model.BlockId
import kotlin.jvm.internal.Ref

internal class SetBackBlock(
    private val newPages: MutableList<SplitA3Page>,
    private val curIndex: Ref.IntRef,
    private val blockId: BlockId,
) : (SplitA3UiState) -> SplitA3UiState {
    override fun invoke(state: SplitA3UiState): SplitA3UiState = state.copy(
        pages = newPages,
        curIndex = curIndex.element,
        backBlock = blockId,
    )
}
