/*
 * Removes one page from the temporary document: lowers its page count by one, stamps the current
 * time, saves the document, then deletes the page and calls back.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.document.service.TemporarilyService
import com.lornera.common.utils.TimeUtils
import app.document.temp.TemporaryDocument

/** 删除数据 */
internal suspend fun removeDataStep(tempdoc: TemporaryDocument, pageIndex: Int, callback: () -> Unit) {
    //1. 更新现有配置（时间和页数）
    val currentTime: Long = TimeUtils.now()
    tempdoc.getOcrDocumentCopy().pageCount -= 1
    tempdoc.getOcrDocumentCopy().lastModifiedTime = currentTime
    // The document is saved before the page is removed, so the stored count already reflects the
    // removal.
    EditCardModel.mDocRepo.upsertDocument(tempdoc.getOcrDocumentCopy())
    //2. 删除page page detail
    TemporarilyService.removePage(pageIndex)
    //3. 完成回调
    callback.invoke()
}
