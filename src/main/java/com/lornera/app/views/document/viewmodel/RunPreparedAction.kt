/*
 * Dispatches a PrepareActionOk event to the view model action matching its actionId. Only
 * TO_LARGE_PAGE receives the event's extra, and any id not listed falls through to Unit.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.ActionId

private fun DocumentDetailsViewModel.runPreparedAction(event: DocumentDetailsViewModel.UiEvent) {
    // Any other event type throws ClassCastException here, so callers must pass PrepareActionOk.
    event as DocumentDetailsViewModel.UiEvent.PrepareActionOk
    when (event.actionId) {
        ActionId.ADD_PAGE -> actAddPage()
        ActionId.EDIT_PDF -> actOpenPdf()
        ActionId.SPLIT_DOC -> actSplitDoc()
        ActionId.SHARE -> actOpenShare()
        ActionId.DELETE_PAGE -> actDeletePage()
        ActionId.OPEN_MORE -> actOpenMore()
        ActionId.TO_LARGE_PAGE -> actToLargePage(event.extra)
        ActionId.SEAL -> actAddSeal()
        ActionId.EDIT_IMAGE -> actEditImage()
        else -> Unit
    }
}
