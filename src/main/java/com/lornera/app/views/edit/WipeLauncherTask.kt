package com.lornera.app.views.edit

import kotlinx.coroutines.d1_2
import kotlinx.coroutines.withContext

internal class WipeLauncherTask(private val activity: EditCardActivity) {

    suspend fun execute() {
        // handlePage runs only after the wipe finishes, back in the caller's context.
        withContext(d1_2.c()) {
            WipeUtil.wipeInBackground(activity)
        }
        activity.handlePage(activity.mViewPager.currentItem)
    }
}
