/*
 * Routes a generic UiEvent to the delegate's handler as a DocumentDetailsViewModel.UiEvent.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.common_module.mvi.UiEvent

fun CompilePdfDelegate.handleUiEvent(event: UiEvent){
    onUiEvent(event as DocumentDetailsViewModel.UiEvent)
}
