/*
 * Reads the page detail of the first recognition result from the database and returns the
 * adapter's response for it through the reference holder.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlin.jvm.internal.Ref

suspend fun RecognitionInvoiceDelegate.loadFirstPageDetailResponse(
    ocrPageDetailResponse: Ref.ObjectRef<OcrPageDetailResponse?>
) {
    // Throws if mRecognizeResults is empty.
    val pageDetail = DBRepoOperationService.getDetail(mRecognizeResults[0].pageDetailId)
    ocrPageDetailResponse.element = mAdapter.getOcrPageDetailResponse(pageDetail)
}
