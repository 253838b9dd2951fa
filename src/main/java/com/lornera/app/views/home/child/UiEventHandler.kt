/*
 * Reacts to sync events on DocDelegate. A SyncRequest either counts as not started in silent mode,
 * or opens a network alert whose two actions dispatch the sync or report not started. RefreshSync
 * and SyncFailed both call t on the refresh layout with 2000 and a success flag, then usually
 * reload data. Any other event type is ignored.
 */
package com.lornera.app.views.home.child

import com.lornera.app.R
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.utils.SyncNetworkAlert
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent.RefreshSync
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent.SyncFailed
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent.SyncRequest
import app.ext.showToast
import app.logger.CloudLogger

internal fun DocDelegate.handleUiEvent(event: SyncEvent) {
    if (event is SyncRequest) {
        // In silent mode, no dialog is shown and the request is treated as not started.
        if (mSilenceSync) {
            onSyncNotStarted()
            return
        }
        SyncNetworkAlert.showDialog(this.requireContext(), event.request, OnUiEventSyncAction(
            this,
            event
        ), OnUiEventNotStartedAction(this)
        )
    } else if (event is RefreshSync) {
        vb.refreshLayout.t(2000, true)
        refreshData(true, true)
    } else if (event is SyncFailed) {
        if (!mSilenceSync) {
            val failTxt = getString(R.string.sync_error_common_fail)
            // An explicit error message is preferred; otherwise the code is mapped to a string
            // resource through SyncErrors.
            val reason = event.errorMessage ?: getString(
                SyncErrors.getMessageResId(
                    event.errorCode
                )
            )
            val msg = "$failTxt: $reason"
            CloudLogger.logError("onSyncFail $msg")
            // The toast and log are skipped in silent mode, but the layout call below still runs.
            msg.showToast()
        }
        vb.refreshLayout.t(2000, false)
        // Error code 11018 finishes the refresh without reloading data; every other code reloads.
        if (event.errorCode != 11018) {
            refreshData(true, true)
        }
    }
}
