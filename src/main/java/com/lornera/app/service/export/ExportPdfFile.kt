/*
 * Maps a PDF-family export format to one LongPicGenerator call and returns that call's result, or
 * null for formats it does not handle. For the plain, thinning, compile, two-layer and selection
 * variants, it picks a password, derives the thinning and two-layer flags, and builds
 * GeneratePdfDataParam from the pages and details. For the encryption format, one special document
 * id decrypts the document's existing PDF file. Any other id first copies the
 * PdfEncryptionBehavior settings onto the document and then regenerates the PDF. Progress and
 * errors reach the caller's ExportCallback through the callback wrapper chosen in each branch.
 */
package com.lornera.app.service.export

import android.text.TextUtils
import export.callback.ExportCallback
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.export.bean.GeneratePdfDataParam
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.utils.PdfEncryptionBehavior
import com.lornera.app.views.pdf.utils.PdfVipWaterStatusRecord
import com.lornera.common.constants.ShareType
import com.lornera.lib_database.R
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import app.callback.LongPicGenerator

/**
 * 导出PDF文件
 */
suspend fun ExportService.exportPdfFile(
    shareType: ExportFormatType,
    path: String,
    ocrDocument: OcrDocument,
    autoSplit: Boolean,
    noWaterMarker: Boolean,
    pages: List<OcrPage>,
    details: List<OcrPageDetail>,
    callback: ExportCallback,
    type: ShareType,
    platform: ExportToType,
    format: ExportFormatType,
    currentGroup: Int
): String? {
    // Any format not listed in the two branches yields null, and no file is produced.
    return when (shareType) {
        ExportFormatType.EXPORT_FORMAT_PDF,
        ExportFormatType.EXPORT_FORMAT_THINNING_PDF,
        ExportFormatType.EXPORT_FORMAT_COMPILE_PDF,
        ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF,
        ExportFormatType.EXPORT_FORMAT_TWO_LAYER_PDF,
        ExportFormatType.EXPORT_FORMAT_TXT_TWO_LAYER_PDF,
        ExportFormatType.EXPORT_FORMAT_WRITE_TXT_TWO_LAYER_PDF,
        ExportFormatType.EXPORT_FORMAT_COMPILE_TWO_LAYER_PDF,

        ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_PDF,
        ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_THINNING_PDF,
        ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_PDF,
        ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF -> {

            // 构建输出文件路径
            val outFile = this.buildOutputPath(path, ".pdf")
            // The password from the watermark status record takes precedence when both the record
            // and its password are non-null; otherwise the document's own password is used.
            var pdfPassword = PdfVipWaterStatusRecord.record?.pdfPassword ?: ocrDocument.pdfPassword
            // Null, empty and the literal text "null" all collapse to "", so the generator
            // receives an empty string rather than a null.
            pdfPassword = if (pdfPassword == null || TextUtils.isEmpty(pdfPassword) || "null" == pdfPassword) "" else pdfPassword
            // 细化 PDF 为 1，其余为 0
            val thinning = if (shareType == ExportFormatType.EXPORT_FORMAT_THINNING_PDF
                || shareType == ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_THINNING_PDF
                || shareType == ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF
                || shareType == ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF
            ) 1 else 0
            // 构造 PDF 导出参数
            val param = GeneratePdfDataParam(ocrDocument, shareType, autoSplit, noWaterMarker, pages, details)

            // An empty parameter set is only reported as an event; generation still runs
            // afterwards.
            if (param.size == 0) EventReportAllUtils.instance.report(
                EventReportAll(
                    eventCode = "export_file_error", evt = "pdf error is temporaryPaths.isNullOrEmpty()"
                )
            )
            // Only the four THINNING formats pass thinning 1. The boolean is true only for
            // EXPORT_FORMAT_COMPILE_TWO_LAYER_PDF.
            LongPicGenerator.generatePdf(
                outFile,
                // PDF 生成参数
                param,
                // PDF 密码（如加密则传密码）
                pdfPassword,
                thinning,
                0,
                shareType == ExportFormatType.EXPORT_FORMAT_COMPILE_TWO_LAYER_PDF,
                // 回调，接收进度和错误信息
                PdfExportCallback(shareType, callback, type, platform, format, currentGroup)
            )
        }

        // PDF加密时的处理
        ExportFormatType.EXPORT_FORMAT_PDF_ENCRYPTION -> {
            // When the document id equals -1999, no pages are rendered; the document's existing
            // PDF file path is the input instead.
            if (ocrDocument.id == -1999L) {
                val outFile = this.buildOutputPath(path, ".pdf")
                // If no encryption settings are present, the empty string is passed as the
                // password.
                LongPicGenerator.decryptPdfFile(ocrDocument.ocrDocPdfFilePath, // PDF 文件路径
                    outFile,                         // 输出 PDF 文件路径
                    PdfEncryptionBehavior.pdfEncryption?.pdfPassword ?: "",  // 加密密码，如果存在则使用，不存在则使用空密码
                    callback = PdfExportCallbackAlt(shareType, callback, type, platform, format, currentGroup) // 传递回调
                )
            } else {
                // The document is rendered again from pages, using the settings held in
                // PdfEncryptionBehavior.
                val outFile = this.buildOutputPath(path, ".pdf")
                var pdfPassword: String =
                    PdfEncryptionBehavior.pdfEncryption?.pdfPassword ?: ""
                // Treats the literal text "null" the same as an empty password.
                pdfPassword = if (pdfPassword.isEmpty() || "null" == pdfPassword) {
                    ""
                } else {
                    pdfPassword
                }
                // These assignments mutate the caller's ocrDocument. They run before
                // GeneratePdfDataParam is built, so the new password, page size and direction are
                // visible to it.
                ocrDocument.pdfPassword =
                    PdfEncryptionBehavior.pdfEncryption?.pdfPassword ?: ""
                // Without encryption settings, the page size falls back to the localized
                // page_size_auto string.
                ocrDocument.pdfPageSizeType =
                    PdfEncryptionBehavior.pdfEncryption?.pdfPageSizeType ?: StringUtils.getString(R.string.page_size_auto)
                // The direction falls back to the literal "Auto".
                ocrDocument.pdfDirectionType =
                    PdfEncryptionBehavior.pdfEncryption?.pdfDirectionType ?: "Auto"

                // 构造 PDF 导出参数
                val param = GeneratePdfDataParam(ocrDocument, shareType, autoSplit, noWaterMarker, pages, details)

                if (param.size == 0) EventReportAllUtils.instance.report(
                    EventReportAll(
                        eventCode = "export_file_error", evt = "pdf error is temporaryPaths.isNullOrEmpty()"
                    )
                )
                // Thinning is always 0 here and the two-layer flag is false.
                // PdfExportProgressCallback also reports each error as an event before forwarding
                // it.
                LongPicGenerator.generatePdf(
                    outFile,
                    // PDF 生成参数
                    param,
                    // PDF 密码（如加密则传密码）
                    pdfPassword,
                    0,
                    0,
                    false,
                    // 回调，接收进度和错误信息
                    PdfExportProgressCallback(shareType, callback, type, platform, format, currentGroup)
                )
            }
        }

        else -> null
    }
}
