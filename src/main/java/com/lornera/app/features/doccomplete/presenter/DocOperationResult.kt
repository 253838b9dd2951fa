/*
 * One-off events the presenter emits after rename, move or initialisation attempts; NameDuplicated
 * is an outcome separate from a general rename failure.
 */
package com.lornera.app.features.doccomplete.presenter

import com.lornera.common_module.mvi.UiEvent

sealed class DocOperationResult : UiEvent {
    data object RenameSuccess : DocOperationResult()
    data object RenameFailed : DocOperationResult()

    data object MoveDocSuccess : DocOperationResult()
    data object MoveDocFailed : DocOperationResult()
    data object InitError : DocOperationResult()

    data object NameDuplicated : DocOperationResult()
}
