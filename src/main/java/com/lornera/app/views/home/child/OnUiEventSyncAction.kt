/*
 * No-argument callback, used as the network alert's confirm action. It dispatches SyncDispatch
 * with the root directory id, read when invoked and not when constructed.
 */
package com.lornera.app.views.home.child

import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncAction.SyncDispatch
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent.SyncRequest

internal class OnUiEventSyncAction(delegate: DocDelegate, event: SyncEvent) : (() -> Unit) {
    private val delegate: DocDelegate = delegate
    private val event: SyncEvent = event

    override fun invoke() {
        delegate.mSyncVM.dispatch(SyncDispatch(delegate.mRootDir.id))
    }
}
