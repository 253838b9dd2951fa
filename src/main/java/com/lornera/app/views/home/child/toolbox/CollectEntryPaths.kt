/*
 * Extracts each PDF entry's path in list order and passes the resulting list to
 * DataCollectionOssWorker.collectPaths.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.mob.collection.DataCollectionOssWorker

suspend fun collectEntryPaths(result: ArrayList<PdfEntry>) {
    val paths = result.map { item -> item.path }.toCollection(ArrayList())
    DataCollectionOssWorker.collectPaths(paths)
}
