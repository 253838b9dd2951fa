/*
 * UI events from the split preview: every page deleted, or saved document ids with base name.
 */
package com.lornera.app.features.a3toa4.presenter.pages.preview

import com.lornera.common_module.mvi.UiEvent

sealed class DocResult : UiEvent {

    data object DeletedToEmpty : DocResult()
    data class SaveDocSuccess(val docIds: List<Long>, val baseDocName: String) : DocResult()
}
