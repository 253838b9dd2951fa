package com.lornera.app.views.home.child

import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncAction.SyncDispatch
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent.SyncRequest

internal class OnUiEventSyncAction(delegate: DocDelegate, event: SyncEvent) : (() -> Unit) {
    private val delegate: DocDelegate = delegate
    private val event: SyncEvent = event

    override fun invoke() {
        // The cast assumes a SyncRequest. Any other SyncEvent throws ClassCastException when this
        // is invoked.
        delegate.mSyncVM.dispatch(SyncDispatch((event as SyncRequest).request.target.id))
    }
}
