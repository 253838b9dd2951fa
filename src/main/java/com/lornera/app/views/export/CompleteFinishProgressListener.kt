/*
 * Relays the group, current page and total page counts from every progress callback straight into
 * the activity's setCurrent.
 */
package com.lornera.app.views.export

import app.progress.ProgressListener

class CompleteFinishProgressListener (private val activity: DocExportActivity) : ProgressListener {
    override fun progress(currentGroup: Int, currentPageCount: Int, totalPageCount: Int) {
        activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }
}
