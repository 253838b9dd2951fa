package com.lornera.app.views.recognition

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.lib_database.doc.entity.OcrPage
import kotlin.jvm.internal.Ref

internal suspend fun RecognitionTranslationActivity.fillFastReportData(
    page: Ref.ObjectRef<OcrPage>,
    reportData: Ref.ObjectRef<String>
) {
    // Both values come back through Ref holders. page is set from the current pager index even
    // when it is null. reportData changes only if both page and detail exist, and a null cropState
    // becomes "".
    page.element = mPageRepo.getPageById(mRecognizeResults[mVpIndex].pageId)
    val detail = mDetailRepo.findDetailById(mRecognizeResults[mVpIndex].pageDetailId)
    if (detail != null && page.element != null) {
        reportData.element = GsonUtils.toJson(
            FastReportBottomSheetDialogFragment.FastReport(
                page.element!!.effectList,
                detail.cropState ?: ""
            )
        )
    }
}
