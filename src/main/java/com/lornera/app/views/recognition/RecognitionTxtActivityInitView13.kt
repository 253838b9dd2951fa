/*
 * Loads the current page's effect list and its detail's crop state on the IO dispatcher, packs
 * them as JSON, then opens the fast-report dialog with a height cap chosen by document subtype. A
 * missing page or detail leaves the JSON empty, and a missing page also empties the image path.
 */
package com.lornera.app.views.recognition

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecognitionTxtActivity.loadFastReportAndShow() {
    var page: OcrPage? = null
    var fastReport: String? = null
    // Both lookups use the entry at mVpIndex, so the index must lie within mRecognizeResults.
    withContext(Dispatchers.IO) {
        page = mPageRepo.getPageById(mRecognizeResults[mVpIndex].pageId)
        val detail = mDetailRepo.findDetailById(mRecognizeResults[mVpIndex].pageDetailId)
        if (detail != null && page != null) {
            fastReport = GsonUtils.toJson(
                FastReportBottomSheetDialogFragment.FastReport(
                    page!!.effectList,
                    detail.cropState ?: "",
                )
            )
        }
    }
    // Handwriting documents get 9000 and every other subtype 2000; mDoc must be non-null.
    val maxHeight = if (mDoc!!.subType == OcrSubType.handWrite.name) {
        9000
    } else {
        2000
    }
    val resultJson = fastReport ?: ""
    val imagePath = page?.imagePath ?: ""
    showFastReportDialog(
        maxHeight,
        resultJson,
        imagePath,
    )
}
