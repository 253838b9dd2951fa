/*
 * Reports PPT generation progress and failures to the export callback and deletes the file at the
 * params path for each page as its count comes in, so those files are removed as generation
 * advances. Progress is forwarded before the delete, with the group as -1 when
 * ExportService.currentGroup is 1. Failures are logged as an export_file_error event, remove their
 * page's file by the same index rule, and only then reach generateError with a localized failure
 * message.
 */
package com.lornera.app.service.export

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.export.bean.OcrPageParams
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import com.lornera.lib_database.R
import app.callback.TaskCallback
import export.callback.ExportCallback

class PptExportCallback(
    private val params: OcrPageParams,
    private val callback: ExportCallback,
    private val shareType: ShareType,
    private val platform: ExportToType,
    private val format: ExportFormatType,
    private val currentGroup: Int
) : TaskCallback {

    override fun onSuccess(result: Any, currentPageCount: Int, totalPageCount: Int) {

    }

    override fun onProgress(currentPageCount: Int, totalPageCount: Int) {
        val currGroup = if (ExportService.currentGroup == 1) -1 else currentGroup

        callback.generateProgress(shareType, platform, format, currGroup, 0,currentPageCount, totalPageCount)

        //删除进度对应的图片
        val index = currentPageCount - 1
        // Deletes the image at currentPageCount - 1, e.g. count 3 deletes index 2. Negative
        // indexes and indexes at or past params.size are never deleted here.
        if (index in 0 until params.size) {
            FileUtils.delete(params.getParam(index).path)
        }
    }

    override fun onError(currentPageCount: Int, errorCode: String, errorMessage: String) {
        //生成文件失败(ppt)
        EventReportAllUtils.instance.report(
            EventReportAll(actionName = "export_file_error", message = "ppt error is$errorMessage")
        )

        //删除进度对应的图片
        val index = currentPageCount - 1
        // Same bounds rule as in onProgress: a count of 0 deletes nothing, and a count of 2
        // deletes the file at index 1.
        if (index in 0 until params.size) {
            FileUtils.delete(params.getParam(index).path)
        }

        // The file is deleted before the error is passed on, so generateError is reached even when
        // the index is out of range.
        val message = StringUtils.getString(R.string.file_generation_failure)
        callback.generateError(shareType, platform, format, errorCode,message)
    }

}
