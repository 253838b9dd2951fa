/*
 * Suspending lookup of the target document selectId through DBDocRepo; may return null.
 */
package com.lornera.app.views.document

import com.lornera.app.document.repository.DBDocRepo
import com.lornera.lib_database.doc.entity.OcrDocument

private suspend fun DocumentSplitActivity.loadTargetDoc(): OcrDocument? {
    return DBDocRepo.queryDocument(selectId)
}
