/*
 * Turns OCR page details into a pinyin document and picks a PDF or a Word builder from the
 * requested pinyin format. Each branch builds an output path, packs the format, split flag and
 * details into a GeneratePinyinDataParam, and maps the format to a filter code. It then hands
 * these to LongPicGenerator together with a callback bridge. The bridge passes generator progress
 * and errors on to the caller's ExportCallback, tagged with the share type, platform and format
 * given to the function.
 */
package com.lornera.app.service.export

import export.callback.ExportCallback
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.service.export.bean.GeneratePinyinDataParam
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import com.lornera.lib_database.R
import com.lornera.lib_database.doc.entity.OcrPageDetail
import app.callback.LongPicGenerator
import app.callback.TaskCallback

/**
 * Returns the generator's result for any of the twelve listed pinyin formats, and null for every
 * other shareType without calling a generator. shareType chooses the branch and the filter, while
 * format is only echoed back in callback reports.
 */
suspend fun ExportService.exportPinyinFileCoroutine(
    shareType: ExportFormatType,
    path: String,
    autoSplit: Boolean,
    details: List<OcrPageDetail>,
    callback: ExportCallback,
    type: ShareType,
    platform: ExportToType,
    format: ExportFormatType,
    currentGroup: Int
): String? {
    when (shareType) {
        ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_PDF,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_PDF,
        ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_PDF,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_PDF,
        ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_PDF,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_PDF -> {
            // The output path is built from path with a .pdf extension; the Word branch below does
            // the same with .docx.
            val outputFileDir = buildOutputPath(path, ".pdf")
            val generateDataParam = GeneratePinyinDataParam(shareType, autoSplit, details)
            // The ALL formats fall through to 0, which keeps both pinyin and characters, while 1
            // and 2 each drop one as noted; for example, EXPORT_FORMAT_WRITE_PINYIN_TEXT_PDF
            // yields 2.
            val filterType = when (shareType) {
                ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_PDF, ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_PDF -> 1 // 去掉汉字
                ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_PDF, ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_PDF -> 2 // 去掉拼音
                else -> 0
            }

            val taskCallback = object : TaskCallback {
                // Success needs no report here, because the caller receives the generator's return
                // value directly.
                override fun onSuccess(result: Any, currentPageCount: Int, totalPageCount: Int) {
                }

                override fun onProgress(currentPageCount: Int, totalPageCount: Int) {
                    // The group slot carries currentGroup only when groupCount is anything but 1:
                    // with groupCount 1 the callback gets -1, and with groupCount 3 and
                    // currentGroup 2 it gets 2. The 0 argument is the same on every report.
                    callback.generateProgress(
                        type, platform, format, currentGroup.takeIf { groupCount != 1 } ?: -1, 0, currentPageCount, totalPageCount
                    )
                }

                override fun onError(currentPageCount: Int, errorCode: String, errorMessage: String) {
                    // Whatever errorCode the generator supplies is forwarded, but the text shown
                    // is always the localized file_generation_failure string, so errorMessage is
                    // not passed on.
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
            return LongPicGenerator.generatePinyinPdf(outputFileDir, generateDataParam, filterType, taskCallback)
        }

        ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_WORD,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_WORD,
        ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_WORD,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_WORD,
        ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_WORD,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_WORD -> {
            val outputFileDir = buildOutputPath(path, ".docx")
            val generateDataParam = GeneratePinyinDataParam(shareType, autoSplit, details)
            // This uses the same mapping as the PDF branch: PINYIN_PINYIN variants give 1,
            // PINYIN_TEXT variants give 2, and the ALL variants fall through to 0.
            val filterType = when (shareType) {
                ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_WORD, ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_WORD -> 1
                ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_WORD, ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_WORD -> 2
                else -> 0
            }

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
            // This makes the same request as the PDF branch, but generatePinyinWord builds a Word
            // document, with an identical callback bridge.
            return LongPicGenerator.generatePinyinWord(outputFileDir, generateDataParam, filterType, taskCallback)
        }

        else -> return null
    }
}
