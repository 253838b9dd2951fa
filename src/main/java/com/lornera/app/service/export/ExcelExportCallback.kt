/*
 * Passes the Excel generator's callbacks on to the export callback, tagged with the share type,
 * platform, format and group given at construction. Progress reports the group as -1 when
 * ExportService.currentGroup is 1. Failures are first logged as an export_file_error event, then
 * passed on with a localized failure message instead of the generator's own text.
 */
package com.lornera.app.service.export

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import com.lornera.lib_database.R
import app.callback.TaskCallback
import export.callback.ExportCallback

class ExcelExportCallback(
    private val callback: ExportCallback,
    private val shareType: ShareType,
    private val platform: ExportToType,
    private val format: ExportFormatType,
    private val currentGroup: Int
): TaskCallback {

    override fun onSuccess(result: Any, currentPageCount: Int, totalPageCount: Int) {

    }

    override fun onProgress(currentPageCount: Int, totalPageCount: Int) {
        // With ExportService.currentGroup equal to 1, a callback built with group 3 reports -1;
        // otherwise it reports 3.
        val currGroup = if (ExportService.currentGroup == 1) -1 else currentGroup

        callback.generateProgress(shareType, platform, format, currGroup, 0, currentPageCount, totalPageCount)
    }

    override fun onError(currentPageCount: Int, errorCode: String, errorMessage: String) {
        //生成文件失败(excel)
        EventReportAllUtils.instance.report(
            EventReportAll(actionName = "export_file_error", message = "excel error is$errorMessage")
        )

        val message = StringUtils.getString(R.string.file_generation_failure)
        callback.generateError(shareType, platform, format, errorCode,message)
    }

}
