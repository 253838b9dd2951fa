/*
 * Loads the page detail of the first recognition result from the database and lets the adapter
 * convert it for display.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse

// 读取第一条识别结果的页面详情，并转换为显示用的数据
internal suspend fun RecognitionDisplayDelegate.itemEventResult(): OcrPageDetailResponse? {
    val detail = DBRepoOperationService.getDetail(mRecognizeResults[0].pageDetailId)
    return mAdapter.getOcrPageDetailResponse(detail)
}
