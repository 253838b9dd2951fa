/*
 * Settings panel snapshot: which panel is shown, plus the chosen direction and padding.
 */
package com.lornera.app.features.a3toa4.presenter.pages.preview

import com.lornera.app.features.a3toa4.domain.value.Direction
import app.scan.model.Padding

data class SplitPreviewPanelState(
    val panelType: SplitPreviewPanelType,
    val direction: Direction,
    val padding: Padding
)
