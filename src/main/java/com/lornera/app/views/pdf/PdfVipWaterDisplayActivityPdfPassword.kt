/*
 * Applies a password chosen in the PDF settings screen: reloads the first listed document, sets
 * its password, records it, then refreshes the adapter on the UI thread.
 */
package com.lornera.app.views.pdf

import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.app.views.pdf.utils.PdfVipWaterStatusRecord

internal suspend fun PdfVipWaterDisplayActivity.applyPdfPassword(
    result: PdfSettingActivityResultContract.Companion.Result,
) {
    mDoc = mDocRepo.queryDocument(mData!!.docIdList[0])
    mDoc!!.pdfPassword = result.pdfPassword

    PdfVipWaterStatusRecord.setRecordPdfPassword(result.pdfPassword, true)
    ThreadUtils.runOnUiThread {
        mAdapter?.setPdfSetting(mDoc!!)
    }
}
