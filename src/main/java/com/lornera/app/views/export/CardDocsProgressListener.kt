/*
 * Passes each progress report's group and page counts unchanged to the export activity's
 * setCurrent.
 */
package com.lornera.app.views.export

import app.progress.ProgressListener

class CardDocsProgressListener(private val activity: DocExportActivity) : ProgressListener {
    override fun progress(currentGroup: Int, currentPageCount: Int, totalPageCount: Int) {
        activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }
}
