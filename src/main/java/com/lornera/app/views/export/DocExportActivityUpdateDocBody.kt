/*
 * Renames the first exported document and sets its parent to mParentId; for non-card exports it
 * does the same to the mLastDocId document, then records the name in DocExportManager.
 */
package com.lornera.app.views.export

import com.lornera.app.views.export.contract.DocExportManager

suspend fun DocExportActivity.updateDocBody(name: String) {
    val doc = mDocRepo.getDocument(
        mDocIds[0].toLong()
    )
    // A document that is not found is skipped without error.
    if (doc != null) {
        doc.name = name
        doc.parentId = mParentId
        mDocRepo.save(doc)
    }
    if (mIsCard) {
        return
    }
    val docLast = mDocRepo.getDocument(mLastDocId)
    if (docLast != null) {
        docLast.name = name
        docLast.parentId = mParentId
        mDocRepo.save(docLast)
        DocExportManager.setName(name)
    }
}
