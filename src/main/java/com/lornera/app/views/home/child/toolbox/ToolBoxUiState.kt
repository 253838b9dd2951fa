/*
 * Toolbox screen state holds the entry ids shown as history, plus the grouped entries.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.common_module.mvi.UiState

data class ToolBoxUiState(
    val historyEntryIds: List<String>,
    val groups: List<EntryGroup>
): UiState
