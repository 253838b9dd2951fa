package com.lornera.app.views.recognition

import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrSubType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
        // loadReportData fills both refs off the main thread, and the sheet is built only after it
        // returns, so it sees the loaded values or null.
        withContext(Dispatchers.Default) {
            activity.loadReportData(page, reportData)
        }
        // Any earlier sheet is dismissed before the field is replaced, so only one quick-report
        // sheet is shown at a time.
        activity.mFastReportBottomSheet?.dismiss()
        // Handwriting documents pass 9000; every other subtype passes 2000.
        val beforeType =
            if (activity.mDoc!!.subType == OcrSubType.handWrite.name) 1000.times(9)
            else 1000.times(2)
        // A missing report or page falls back to an empty string.
        activity.mFastReportBottomSheet = FastReportBottomSheetDialogFragment(
            beforeType,
            reportData.element ?: "",
            page.element?.imagePath ?: ""
        )
        activity.mFastReportBottomSheet?.show(activity.supportFragmentManager, null)
    }
}
