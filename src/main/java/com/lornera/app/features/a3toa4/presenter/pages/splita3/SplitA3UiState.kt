/*
 * Holds the split screen's pages, the current page index, optional split progress and a back
 * block; every derived flag reads only the current page.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import app.scan.model.BlockId
import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import com.lornera.common_module.mvi.UiState

data class SplitA3UiState(
    val isHorizontalMode: Boolean,
    val pages: List<SplitA3Page>,
    val curIndex: Int,
    val splitting: SplittingProgress?,
    val backBlock: BlockId?
) : UiState {
    val pageCount get() = pages.size

    /**
     * Each flag checks curIndex against pages.indices first, so an empty list or an index out of
     * range gives false instead of throwing; for example, curIndex 2 with two pages gives false.
     */
    val isCurrentPageDetected
        get() = curIndex in pages.indices && pages[curIndex].autoSelected

    val isCurrentPageDetecting
        get() = curIndex in pages.indices
                && pages[curIndex].detectBlockStatus in setOf(DetectBlockStatus.DETECTING)

    // A page holds at most six blocks, and only once detection has completed.
    val canAddBlock
        get() = curIndex in pages.indices
                && pages[curIndex].blocks.size < 6
                && pages[curIndex].detectBlockStatus == DetectBlockStatus.COMPLETED

    val hasCurrentPageBlock
        get() = curIndex in pages.indices
                && pages[curIndex].selectedBlock != null
}
