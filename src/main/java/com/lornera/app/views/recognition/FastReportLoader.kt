/*
 * Loads the current page and its detail from the repositories on a background dispatcher, turns
 * the page's effect list and the detail's crop state into a FastReport JSON string, and then
 * replaces any open fast-report bottom sheet with a new one built from that string and the page
 * image path. The extension function hands its results back through Ref.ObjectRef holders, which
 * FastReportLoader reads after withContext returns to the caller's context. That context must
 * allow UI work, because the dialog is shown there.
 */
package com.lornera.app.views.recognition

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrSubType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecognitionTranslationActivity.fillFastReportData(
    page: Ref.ObjectRef<OcrPage?>,
    reportData: Ref.ObjectRef<String>
) {
    // Both lookups index mRecognizeResults with mVpIndex, so the index must be inside the list.
    // The page is stored even when the detail lookup later fails.
    page.element = mPageRepo.getPageById(mRecognizeResults[mVpIndex].pageId)
    val detail = mDetailRepo.findDetailById(mRecognizeResults[mVpIndex].pageDetailId)
    // If either lookup returns null, reportData stays unset and the loader passes an empty string
    // instead.
    if (detail != null && page.element != null) {
        reportData.element = GsonUtils.toJson(
            FastReportBottomSheetDialogFragment.FastReport(
                page.element!!.effectList,
                detail.cropState ?: ""
            )
        )
    }
}

/**
 * **********************************************************************
 * 快速反馈数据加载器
 *
 * 加载反馈数据与当前页，然后展示快速反馈底部弹窗
 * ***********************************************************************
 */
internal class FastReportLoader(private val activity: RecognitionTranslationActivity) {
    suspend operator fun invoke() {
        val reportData = Ref.ObjectRef<String>()
        val page = Ref.ObjectRef<OcrPage?>()
        // fillFastReportData fills both refs off the main thread, and the sheet is built only after
        // it returns, so it sees the loaded values or null.
        withContext(Dispatchers.Default) {
            activity.fillFastReportData(page, reportData)
        }
        // Dismissing the previous sheet first keeps only one fast-report sheet on screen.
        activity.mFastReportBottomSheet?.dismiss()
        // Gives 9000 for a handwriting subtype and 2000 otherwise. mDoc!! throws if the document
        // is not loaded.
        val beforeType =
            if (activity.mDoc!!.subType == OcrSubType.handWrite.name) 1000.times(9)
            else 1000.times(2)
        activity.mFastReportBottomSheet = FastReportBottomSheetDialogFragment(
            beforeType,
            reportData.element ?: "",
            page.element?.imagePath ?: ""
        )
        activity.mFastReportBottomSheet?.show(activity.supportFragmentManager, null)
    }
}
