/*
 * Exports OCR page details as plain text or as a Word document, choosing the builder from the
 * text-family format. Both branches build an output path with the matching extension. They wrap
 * the format, a copy of the details, the split flag and target in GenerateTxtData, and pass these
 * to LongPicGenerator with a callback bridge. Progress and errors from the generator reach the
 * caller's ExportCallback tagged with type, platform and format. Any format outside the eleven
 * handled ones returns null.
 */
package com.lornera.app.service.export

import export.callback.ExportCallback
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.service.export.bean.GenerateTxtData
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import com.lornera.lib_database.R
import com.lornera.lib_database.doc.entity.OcrPageDetail
import app.callback.LongPicGenerator
import app.callback.TaskCallback

/**
 * target is handed to GenerateTxtData unchanged; this function does not read it itself.
 */
suspend fun ExportService.exportTxtOrTextWordCoroutine(
    shareType: ExportFormatType,
    path: String,
    details: List<OcrPageDetail>,
    autoSplit: Boolean,
    target: String,
    callback: ExportCallback,
    type: ShareType,
    platform: ExportToType,
    format: ExportFormatType,
    currentGroup: Int
): String? {
    when (shareType) {
        ExportFormatType.EXPORT_FORMAT_TXT,
        ExportFormatType.EXPORT_FORMAT_TRANSLATION,
        ExportFormatType.EXPORT_FORMAT_INVOICE_TXT,
        ExportFormatType.EXPORT_FORMAT_WRITE_TXT,
        ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION,
        ExportFormatType.EXPORT_FORMAT_CARD_TXT -> {
            // Six formats, including the translation, invoice and card variants, share the .txt
            // branch and differ only in the shareType stored in GenerateTxtData.
            val outputFileDir = buildOutputPath(path, ".txt")
            val generateDataParam = GenerateTxtData(
                shareType,
                details.toMutableList(),
                autoSplit,
                target,
            )
            val taskCallback = object : TaskCallback {
                override fun onSuccess(result: Any, currentPageCount: Int, totalPageCount: Int) {
                }

                override fun onProgress(currentPageCount: Int, totalPageCount: Int) {
                    // As in the other exports, the group slot carries currentGroup only when
                    // groupCount is not 1, and -1 otherwise.
                    callback.generateProgress(
                        type, platform, format, currentGroup.takeIf { groupCount != 1 } ?: -1, 0, currentPageCount, totalPageCount
                    )
                }

                override fun onError(currentPageCount: Int, errorCode: String, errorMessage: String) {
                    // The generator's errorCode is passed through, but its errorMessage is
                    // replaced by the localized failure text.
                    val errMsg = StringUtils.getString(R.string.file_generation_failure)
                    callback.generateError(
                        type,
                        platform,
                        format,
                        errorCode,
                        errMsg
                    )
                }
            }
            return LongPicGenerator.generateTxt(outputFileDir, generateDataParam, taskCallback)
        }

        // Five Word formats go through generateTxtWord with the same data and bridge as the text
        // branch; only the .docx extension and the builder differ.
        ExportFormatType.EXPORT_FORMAT_TXT_WORD,
        ExportFormatType.EXPORT_FORMAT_TRANSLATION_WORD,
        ExportFormatType.EXPORT_FORMAT_WRITE_TXT_WORD,
        ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION_WORD,
        ExportFormatType.EXPORT_FORMAT_CARD_WORD -> {
            val outputFileDir = buildOutputPath(path, ".docx")
            val generateDataParam = GenerateTxtData(
                shareType,
                details.toMutableList(),
                autoSplit,
                target,
            )
            val taskCallback = object : TaskCallback {
                override fun onSuccess(result: Any, currentPageCount: Int, totalPageCount: Int) {
                }

                override fun onProgress(currentPageCount: Int, totalPageCount: Int) {
                    callback.generateProgress(
                        type, platform, format, currentGroup.takeIf { groupCount != 1 } ?: -1, 0, currentPageCount, totalPageCount
                    )
                }

                override fun onError(currentPageCount: Int, errorCode: String, errorMessage: String) {
                    val errMsg = StringUtils.getString(R.string.file_generation_failure)
                    callback.generateError(
                        type,
                        platform,
                        format,
                        errorCode,
                        errMsg
                    )
                }
            }
            return LongPicGenerator.generateTxtWord(outputFileDir, generateDataParam, taskCallback)
        }

        else -> return null
    }
}
