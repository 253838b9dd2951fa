/*
 * Applies a watermark returned from the watermarking screen: reloads the document by mDocId,
 * parses the result's JSON into a WaterMark with Gson, attaches it as the PDF watermark and saves
 * the document.
 */
package com.lornera.app.views.pdf.child

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.lib_database.doc.bean.WaterMark

internal suspend fun CompilePdfDelegate.handleWaterMakingResult(result: WaterMakingActivityResultContract.Companion.Result) {
    // If the query finds no document, the !! below throws before anything is saved.
    mDoc = mDocRepo.queryDocument(mDocId)
    mWaterMaking = GsonUtils.fromJson(result.data, WaterMark::class.java)
    mDoc!!.pdfWaterMark = mWaterMaking
    if (mIsDetail) {
        DBRepoOperationService.updateDocument(mDoc!!)
    } else {
        DBRepoOperationService.updateDocument(mDoc!!)
    }
}
