/*
 * Works like the first-page loader, but picks the recognition result at the run queue's current
 * position.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlin.jvm.internal.Ref

suspend fun RecognitionInvoiceDelegate.loadQueuedPageDetailResponse(
    ocrPageDetailResponse: Ref.ObjectRef<OcrPageDetailResponse?>
) {
    val pageDetail =
        DBRepoOperationService.getDetail(mRecognizeResults[runQueue!!.position].pageDetailId)
    ocrPageDetailResponse.element = mAdapter.getOcrPageDetailResponse(pageDetail)
}
