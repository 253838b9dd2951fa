/*
 * Copies the PDF password from a settings result onto the current document and saves it through
 * the repository service.
 */
package com.lornera.app.views.document

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.lib_database.doc.entity.OcrDocument

/**
 * The cast throws if the current item is not an OcrDocument.
 */
suspend fun DocumentDetailsActivity.applyPdfSettingPassword(result: PdfSettingActivityResultContract.Companion.Result) {
    val document = mViewModel.mCurrentOcr.get() as OcrDocument
    document.pdfPassword = result.pdfPassword
    DBRepoOperationService.updateDocument(mViewModel.mCurrentOcr.get() as OcrDocument)
}
