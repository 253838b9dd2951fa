/*
 * Logs a sync event, refreshes for RefreshSync or SyncFailed, then applies it.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncEvent
import app.logger.CloudLogger

/**
 * 记录并分发同步事件。
 */
internal fun GlobalSyncViewModel.emitEvent(event: SyncEvent) {
    CloudLogger.instance.logDebug("emit event: $event")
    // Other event types skip the refresh, and every event still reaches applyEvent afterward.
    when (event) {
        is SyncEvent.RefreshSync,
        is SyncEvent.SyncFailed -> refreshAfterEvent()
        else -> Unit
    }
    applyEvent(event)
}
