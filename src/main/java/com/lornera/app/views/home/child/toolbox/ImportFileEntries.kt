package com.lornera.app.views.home.child.toolbox

import com.lornera.app.rennonix.config.PdfEntry

suspend fun ToolBoxFragment.importFileEntries(
    entryId: String,
    pdfEntries: ArrayList<PdfEntry>
) {
    // Passes both arguments on unchanged. The list is shared, not copied.
    handleFileImport(entryId, pdfEntries)
}
