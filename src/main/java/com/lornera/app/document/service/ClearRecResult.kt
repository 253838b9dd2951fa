package com.lornera.app.document.service

import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail

/** Delete ocr result of page
 */
suspend fun clearRecResult(
    page: OcrPage,
    detail: OcrPageDetail
):  Boolean{
    page.globalIds = null
    // Throws NullPointerException when no temporary document exists.
    val document = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy
    DBRepoOperationService.updatePage(page,document)
    val pageDetailCopy = DBRepoOperationService.clearDetailResponses(detail)
    // The detail, its responses cleared, is saved; the save result is returned.
    return TemporarilyService.detailRepo.saveDetail(pageDetailCopy)
}
