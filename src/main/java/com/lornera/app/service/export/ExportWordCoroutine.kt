/*
 * Builds a Word document from OCR pages and their details when the format is EXPORT_FORMAT_WORD,
 * and returns null for any other format. It packs pages and details into a GenerateOfficeDataParam
 * and turns the three WordFilter checks into 0/1 flags. It then calls
 * LongPicGenerator.generateWord with an AbstractTaskCallback that relays progress and errors to
 * the caller's ExportCallback.
 */
package com.lornera.app.service.export

import export.callback.ExportCallback
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.service.export.bean.GenerateOfficeDataParam
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.common.constants.ShareType
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.R
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.taldetia.core.yscore.error.YSCoreRecResultInvalidException
import app.callback.LongPicGenerator
import app.task.callback.AbstractTaskCallback

suspend fun ExportService.exportWordCoroutine(
    shareType: ExportFormatType,
    path: String,
    pages: List<OcrPage>,
    details: List<OcrPageDetail>,
    wordFilter: WordFilter,
    callback: ExportCallback,
    type: ShareType,
    platform: ExportToType,
    format: ExportFormatType,
    currentGroup: Int
): String? {
    when (shareType) {
        ExportFormatType.EXPORT_FORMAT_WORD -> {
            val outputFileDir = buildOutputPath(path, ".docx")
            val generateDataParam = GenerateOfficeDataParam(shareType, pages, details)
            val taskCallback = object : AbstractTaskCallback<Unit>() {
                // Progress is relayed with the group slot set to currentGroup only when groupCount
                // is not 1, and this method returns true on every call.
                override fun onProgress(cur: Int, max: Int): Boolean {
                    callback.generateProgress(
                        type, platform, format, currentGroup.takeIf { groupCount != 1 } ?: -1, 0, cur, max)
                    return true
                }
                // Each failure is first logged as an export_file_error event carrying the
                // exception text, and only then reported to the caller.
                override fun onError(e: java.lang.Exception) {
                    EventReportAllUtils.instance.report(
                        EventReportAll(key = "export_file_error", msg = "Generate word error: $e")
                    )
                    // A YSCoreRecResultInvalidException gets the doc_rec_error text and any other
                    // exception gets the general failure text; the error code comes from the same
                    // resource string in both cases.
                    val errMsg = if (e is YSCoreRecResultInvalidException) {
                        StringUtils.getString(R.string.doc_rec_error)
                    } else {
                        StringUtils.getString(R.string.file_generation_failure)
                    }
                    val errCode = StringUtils.getString(R.string.file_generation_failure_code)
                    callback.generateError(
                        type,
                        platform,
                        format,
                        errCode,
                        errMsg
                    )
                }
            }
            // Each flag is the inverse of its WordFilter check: a check that returns false gives 1
            // and one that returns true gives 0. For example, isSeal() true and isPic() false give
            // filterSeal 0 and filterPic 1.
            val filterWrite = if (!wordFilter.isWrite()) 1 else 0
            val filterSeal = if (!wordFilter.isSeal()) 1 else 0
            val filterPic = if (!wordFilter.isPic()) 1 else 0
            return LongPicGenerator.generateWord(outputFileDir, generateDataParam, filterWrite, filterSeal, filterPic, taskCallback)
        }

        else -> return null
    }
}
