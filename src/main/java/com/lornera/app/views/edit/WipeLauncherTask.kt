/*
 * Runs the wipe on the IO dispatcher and, once it returns, handles the pager's current page on the
 * caller's context.
 */
package com.lornera.app.views.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WipeLauncherTask(private val activity: EditCardActivity) {

    suspend fun execute() {
        withContext(Dispatchers.IO) {
            WipeUtil.wipeInBackground(activity)
        }
        activity.handlePage(activity.mViewPager.currentItem)
    }
}
