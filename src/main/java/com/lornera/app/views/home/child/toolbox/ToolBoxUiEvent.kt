/*
 * Defines the one-shot events raised while a toolbox entry is prepared: a loading flag,
 * prerequisite prompts keyed by entry id, a failure that carries a PrepareEntryError, and success.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.common_module.mvi.UiEvent

interface ToolBoxUiEvent: UiEvent {

    data class PrepareResource(val preparing: Boolean) : ToolBoxUiEvent


    data class RequireLoginForEntry(val entryId: String) : ToolBoxUiEvent


    data class RequireVipForEntry(val entryId: String) : ToolBoxUiEvent


    data class PrepareEntryFail(val error: PrepareEntryError): ToolBoxUiEvent


    data class EntryPrepared(val entryId: String): ToolBoxUiEvent


    data class RequireBindEBook(val entryId: String): ToolBoxUiEvent


}
