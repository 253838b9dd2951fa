/*
 * Storage contract used by PdfTask.execute: it saves a file by path and name, and writes a
 * PdfBaseEntry's bytes as a suspend call that may return null.
 */
package pdf

import app.comp_pdf.config.PdfBaseEntry
import callback.DocumentCallback
import callback.RequestCallback2

abstract class PdfStorage {
    abstract fun saveFile(path: String, name: String, i: RequestCallback2): String

    abstract suspend fun writeBytes(data: PdfBaseEntry, i: DocumentCallback): Long?
}
