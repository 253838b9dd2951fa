/*
 * Lists every user intent on the A3 split screen as one sealed hierarchy of UiIntent, so a `when`
 * over it can cover all cases without an else branch. Some intents name a page by its list index
 * and others by its A3ImageId.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import app.scan.model.A3ImageId
import app.scan.model.Block
import app.scan.model.BlockId
import com.lornera.common_module.mvi.UiIntent

sealed class SplitA3Action : UiIntent {
    data object RetryAll : SplitA3Action()
    data object IgnoreDetectFailure : SplitA3Action()
    data class ToPage(val index: Int) : SplitA3Action()
    data class AutoSelect(val pageIndex: Int) : SplitA3Action()
    /**
     * selectedBlockId is nullable, so this intent can also arrive with no block.
     */
    data class ChangeSelected(val a3ImageId: A3ImageId, val selectedBlockId: BlockId?) : SplitA3Action()
    data class ChangeBlock(val a3ImageId: A3ImageId, val block: Block) : SplitA3Action()
    data class AddBlock(val pageIndex: Int) : SplitA3Action()
    data class DeleteSelectedBlock(val pageIndex: Int) : SplitA3Action()
    data object ClearSelected : SplitA3Action()
    data class ChangeOrientation(val toHorizontal: Boolean) : SplitA3Action()
    data class UpdateBackBlock(val blockId: BlockId) : SplitA3Action()
    data object Confirm : SplitA3Action()
    data class DeletePage(val a3ImageId: A3ImageId) : SplitA3Action()
}
