/*
 * Suspending wrapper that asks SyncOptionNetworkMatchService for its matcher with the flag false
 * and returns that match result.
 */
package com.lornera.app.views.document.viewmodel

import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionMatchResult
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionNetworkMatchService

private suspend fun loadSyncMatcher(): SyncOptionMatchResult {
    return SyncOptionNetworkMatchService.getMatcher(false)
}
