/*
 * Holds one tool group: a position, its ToolTitle and its HomeBean children.
 */
package com.lornera.app.views.home.bean

import com.lornera.app.views.home.tool.ToolTitle

data class ToolEntry(
    var position: Int,
    var title: ToolTitle,
    var list: List<HomeBean.HomeChild>
)
