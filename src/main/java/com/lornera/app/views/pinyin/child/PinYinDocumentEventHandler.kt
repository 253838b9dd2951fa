/*
 * Acts as a function object that drops events of other types and passes each
 * DocumentDetailsViewModel event to the delegate's onSyncUiEvent.
 */
package com.lornera.app.views.pinyin.child

import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.common_module.mvi.UiEvent
import kotlinx.coroutines.launch

// Only document detail events are handled, on the delegate's lifecycle scope.
internal class PinYinDocumentEventHandler(
    private val delegate: PinYinDelegate,
) : (UiEvent) -> Unit {
    override fun invoke(event: UiEvent) {
        if (event !is DocumentDetailsViewModel.UiEvent) return

        // Each event gets its own coroutine, tied to the delegate's lifecycleScope.
        delegate.lifecycleScope.launch { delegate.onSyncUiEvent(event) }
    }
}
