/*
 * A plain Function0 callback; each invoke launches the auto-download intent in the activity's
 * lifecycleScope coroutine.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class OnNetEventInlinedWithStateAtLeast(private val activity: DocumentDetailsActivity) :
    Function0<Unit> {
    override fun invoke(): Unit {
        activity.lifecycleScope.launch { activity.autoDownloadAction() }
    }
}
