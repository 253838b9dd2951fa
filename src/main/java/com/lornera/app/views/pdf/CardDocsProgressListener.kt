/*
 * Forwards every progress report, with its group and page counts unchanged, to the display
 * activity's setCurrent.
 */
package com.lornera.app.views.pdf

import app.progress.ProgressListener

class CardDocsProgressListener(private val activity: PdfVipWaterDisplayActivity) : ProgressListener {

    override fun progress(currentGroup: Int, currentPageCount: Int, totalPageCount: Int) {
        activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }
}
