/*
 * The toolbox accepts one intent, a request to prepare the entry named by its id.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.common_module.mvi.UiIntent

interface ToolBoxUiIntent: UiIntent {

    data class PrepareEntry(val entryId: String) : ToolBoxUiIntent
}
