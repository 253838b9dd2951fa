/*
 * Narrows the generic UiEvent to DocumentDetailsViewModel's UiEvent and passes it to
 * onSyncUiEvent.
 */
package com.lornera.app.views.pinyin.child

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.common_module.mvi.UiEvent

suspend fun PinYinDelegate.syncEventFromUi(event: UiEvent) {
    val uiEvent = event as DocumentDetailsViewModel.UiEvent
    onSyncUiEvent(uiEvent)
}
