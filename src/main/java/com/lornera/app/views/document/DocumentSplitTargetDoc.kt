/*
 * Suspending lookup of the target document selectId through mDocRepo; may return null.
 */
package com.lornera.app.views.document

import com.lornera.lib_database.doc.entity.OcrDocument

private suspend fun DocumentSplitActivity.queryTargetDoc(): OcrDocument? {
    return mDocRepo.getDocument(selectId)
}
