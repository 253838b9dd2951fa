/*
 * Immutable UI state for the split preview screen, implementing UiState; page count is derived
 * from the image list rather than stored.
 */
package com.lornera.app.features.a3toa4.presenter.pages.preview

import app.scan.model.A4Image
import app.scan.model.A4RenderConfig
import com.lornera.common_module.mvi.UiState

data class SplitPreviewUiState(
    val splitImages: List<A4Image>,
    val showSettingPanel: Boolean,
    val lastPanelState: SplitPreviewPanelState,
    val curPanelState: SplitPreviewPanelState,
    val renderConfig: A4RenderConfig,
    val docName: String?,
    val curIndex: Int,
    val confirming: Boolean
): UiState {
    /**
     * Recomputed on each read, so it always equals splitImages.size, including after copy(); zero
     * for an empty list.
     */
    val pageCount: Int
        get() {
            return splitImages.size
        }
}
