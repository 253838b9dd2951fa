/*
 * Bundles the toolbar's panel state, layout panel, selected layout, selected page size and whether
 * a blank page may be added into one value.
 */
package com.lornera.app.assembleimages.viewmodel

import com.lornera.app.assembleimages.model.LayoutPanel
import com.lornera.app.assembleimages.model.LayoutType
import com.lornera.app.assembleimages.model.PageSizeType
import com.lornera.app.assembleimages.model.PanelState

data class ToolbarState(
    val panelState: PanelState,
    val layoutPanel: LayoutPanel,
    val selectedLayout: LayoutType,
    val selectedPageSize: PageSizeType,
    val enableAddBlankPage : Boolean
)
