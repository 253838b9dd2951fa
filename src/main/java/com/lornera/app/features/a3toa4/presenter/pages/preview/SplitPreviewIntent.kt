/*
 * User intents the split preview handles: starting with an optional block and document name,
 * paging, deleting split images, renaming, and confirming, plus a settings panel flow.
 */
package com.lornera.app.features.a3toa4.presenter.pages.preview

import com.lornera.app.features.a3toa4.domain.value.Direction
import com.lornera.common_module.mvi.UiIntent
import app.scan.model.A4ImageId
import app.scan.model.BlockId
import app.scan.model.Padding

sealed class SplitPreviewIntent : UiIntent {

    /**
     * Both values are nullable, so Init can run without a selected block or name.
     */
    data class Init(val selectedBlockId: BlockId?, val docName: String?) : SplitPreviewIntent()

    data class ToPage(val index: Int) : SplitPreviewIntent()

    data class DeleteSplitImage(val a4ImageId: A4ImageId) : SplitPreviewIntent()

    data class UpdateDocName(val docName: String) : SplitPreviewIntent()

    data object Confirm : SplitPreviewIntent()


    /**
     * Settings panel flow: open it, switch panel type, pick a direction or padding, then cancel or
     * confirm.
     */
    data object OpenSettingPanel : SplitPreviewIntent()

    data class ChangeSettingPanel(val type: SplitPreviewPanelType) : SplitPreviewIntent()
    data class SelectDirection(val direction: Direction) : SplitPreviewIntent()
    data class SelectPadding(val padding: Padding) : SplitPreviewIntent()
    data object CancelSetting : SplitPreviewIntent()
    data object ConfirmSetting : SplitPreviewIntent()
}
