/*
 * Loads the document for the first id in mData's list from mDocRepo; mData must be non-null.
 */
package com.lornera.app.views.longGraph

import com.lornera.lib_database.doc.entity.OcrDocument

/**
 * 获取文档
 */
internal suspend fun LongGraphVipWaterDisplayActivity.fetchDocument(): OcrDocument? {
    return mDocRepo.getDocument(mData!!.docIdList[0])
}
