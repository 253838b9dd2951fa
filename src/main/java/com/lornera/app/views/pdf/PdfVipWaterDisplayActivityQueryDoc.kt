package com.lornera.app.views.pdf

import com.lornera.lib_database.doc.entity.OcrDocument

internal suspend fun PdfVipWaterDisplayActivity.queryDocForUpdate(): OcrDocument {
    // Only the first doc id is used; an empty docIdList or a missing document throws.
    return mDocRepo.getDocument(mData!!.docIdList[0])!!
}
