/*
 * Copies password, page size and direction from a PDF settings result onto the current document,
 * saves it, then posts a PDF refresh signal.
 */
package com.lornera.app.views.document

import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.lib_database.doc.entity.OcrDocument

suspend fun DocumentDetailsActivity.applyPdfSettingWithRefresh(result: PdfSettingActivityResultContract.Companion.Result) {
    val document = mViewModel.mCurrentOcr.get() as OcrDocument
    document.pdfPassword = result.pdfPassword
    document.pdfPageSizeType = result.pdfPageSizeType
    document.pdfDirectionType = result.pdfDirectionType
    DBRepoOperationService.updateDocument(mViewModel.mCurrentOcr.get() as OcrDocument)
    // LiveData value is set on the main thread, and only after the database update has returned.
    ThreadUtils.runOnUiThread {
        mViewModel.refreshPdf.value = 1
    }
}
