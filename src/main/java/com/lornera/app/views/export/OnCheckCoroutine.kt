/*
 * Runs after the vertical share option at a given position is checked. It first rebuilds the
 * horizontal share options off the main thread. Then, back on the caller's dispatcher, it picks a
 * follow-up from the current export format: a PDF notice, a long-image notice or the export
 * dialog.
 */
package com.lornera.app.views.export

import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.common.constants.ShareType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @description: 刷新横向分享选项，并按导出格式显示对应的提示
 */
internal class OnCheckCoroutine(private val activity: DocExportActivity, private val position: Int) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            // The second argument is true only for the TAKE_TEST_PAPER, RM_WATER, CONTRACT and
            // CARD share types. The third depends on the export format of the option at position.
            activity.mHorShareAlertBeans = AlertBeanManager.getHorAlertBean(
                    activity.mHorType,
                    activity.mType == ShareType.TAKE_TEST_PAPER || activity.mType == ShareType.RM_WATER || activity.mType == ShareType.CONTRACT || activity.mType == ShareType.CARD, AlertBeanManager.isSingleDocumentExportable(activity.mVerShareAlertBeans[position].exportFormat, 1))
        }
        // All four PDF variants (plain, thinning, compile and compile thinning) share one notice.
        if (ExportFormatType.EXPORT_FORMAT_PDF == activity.mShareType || ExportFormatType.EXPORT_FORMAT_THINNING_PDF == activity.mShareType || ExportFormatType.EXPORT_FORMAT_COMPILE_PDF == activity.mShareType || ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF == activity.mShareType) {
            activity.pdfVipWaterDisplay()
        } else if (ExportFormatType.EXPORT_FORMAT_LONG_PIC == activity.mShareType || ExportFormatType.EXPORT_FORMAT_MEETING_LONG_PIC == activity.mShareType) {
            activity.longGraphVipWaterDisplay()
        } else {
            (activity.showExportToDialog())
        }
    }
}
