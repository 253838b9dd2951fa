/*
 * Supplies a DownloadDelegate whose writeBytes ignores its entry and callback and always returns
 * -1L.
 */
package com.lornera.app.service.importPdf

import app.comp_pdf.config.PdfBaseEntry
import callback.DocumentCallback

class MergeGenerateFallback() : DownloadDelegate() {
    override suspend fun writeBytes(data: PdfBaseEntry, callback: DocumentCallback): Long? {
        return  -1L
    }

}
