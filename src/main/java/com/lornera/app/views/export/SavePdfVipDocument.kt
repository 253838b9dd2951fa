/*
 * Saves the temporary document's copy, then uses its name for mDocNames[0], mDocName and the title
 * bar.
 */
package com.lornera.app.views.export

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.export.contract.DocExportManager

suspend fun DocExportActivity.savePdfVipDocument() {
    mDocNames[0] = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.name
    mDocName = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.name
    mDocRepo.save(TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy)
    //Need to modify the name
    mDocRepo.getDocument(mLastDocId)?.let { document ->
        document.name = mDocName
        // The document found at mLastDocId is renamed and moved under mParentId. If no document is
        // found, it is left alone and DocExportManager keeps its old name.
        document.parentId = mParentId
        mDocRepo.save(document)
        DocExportManager.setName(mDocName)
    }
    // Set the display title
    vb.titleBar.setLeftTitle(mDocName)
}
