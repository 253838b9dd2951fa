/*
 * Applies the full PDF settings result (password, page size, direction) to a freshly queried copy
 * of the first listed document and records those values.
 */
package com.lornera.app.views.pdf

import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.app.views.pdf.utils.PdfVipWaterStatusRecord

internal suspend fun PdfVipWaterDisplayActivity.applyPdfSettingResult(
    result: PdfSettingActivityResultContract.Companion.Result,
) {
    mDoc = mDocRepo.queryDocument(mData!!.docIdList[0])
    mDoc!!.pdfPassword = result.pdfPassword
    mDoc!!.pdfPageSizeType = result.pdfPageSizeType
    mDoc!!.pdfDirectionType = result.pdfDirectionType

    PdfVipWaterStatusRecord.setRecord(
        result.pdfPassword,
        result.pdfPageSizeType,
        result.pdfDirectionType,
        true
    )
    // mDoc is read again inside the posted block, so it reflects whatever mDoc holds when the
    // block runs.
    ThreadUtils.runOnUiThread {
        mAdapter?.setPdfSetting(mDoc!!)
    }
}
