package com.lornera.app.views.camera

import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.mob.collection.DataCollectionOssWorker

/** Passes the paths of the given PDF entries to [DataCollectionOssWorker]. */
internal suspend fun uploadPdfEntries(pdfEntryArray: ArrayList<PdfEntry>) {
    // Paths keep entry order; an empty list still calls upload with no paths.
    val paths = ArrayList<String>(pdfEntryArray.size)
    for (entry in pdfEntryArray) {
        paths.add(entry.path)
    }
    DataCollectionOssWorker.upload(paths)
}
