package com.lornera.app.views.export

import com.lornera.lib_database.doc.entity.OcrDocument

/**
 * Loads the first document of the export from the repository.
 */
suspend fun DocExportActivity.getUpdateDoc(): OcrDocument? {
    // Throws if mDocIds is empty or its first entry is not numeric.
    return mDocRepo.getDocument(
        mDocIds[0].toLong()
    )
}
