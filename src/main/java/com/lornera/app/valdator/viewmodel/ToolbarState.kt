package com.lornera.app.valdator.viewmodel

import com.lornera.app.valdator.model.LayoutPanel
import com.lornera.app.valdator.model.LayoutType
import com.lornera.app.valdator.model.PageSizeType
import com.lornera.app.valdator.model.PanelState

/**
 * Current panel, layout and page size choices, plus whether adding a blank page is allowed.
 */
data class ToolbarState(
    val panelState: PanelState,
    val layoutPanel: LayoutPanel,
    val selectedLayout: LayoutType,
    val selectedPageSize: PageSizeType,
    val enableAddBlankPage : Boolean
)
