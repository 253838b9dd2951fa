/*
 * Forwards the entry id and PDF entries unchanged to the fragment's handleFileImport.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.app.comp_pdf.config.PdfEntry

suspend fun ToolBoxFragment.importFileEntries(
    entryId: String,
    pdfEntries: ArrayList<PdfEntry>
) {
    handleFileImport(entryId, pdfEntries)
}
