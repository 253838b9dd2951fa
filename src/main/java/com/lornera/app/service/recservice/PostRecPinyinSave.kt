/*
 * Forwards an OCR page detail response to DBRepoOperationService.updateDetailResponse to store the
 * update.
 */
package com.lornera.app.service.recservice

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse

suspend fun postRecPinyinSave(ocrPageDetailResponse: OcrPageDetailResponse){
    DBRepoOperationService.updateDetailResponse(ocrPageDetailResponse)
}
