/*
 * Picks an Excel generator by export format and runs it on the pages and OCR details, writing to
 * savePath. Plain Excel and invoice Excel each use their own LongPicGenerator entry point and a
 * matching callback built from the same reporting fields, so both report to the same
 * ExportCallback. Any other format produces nothing and returns null.
 */
package com.lornera.app.service.export

import com.lornera.app.service.export.bean.GenerateOfficeDataParam
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import export.callback.ExportCallback
import app.callback.LongPicGenerator

class ExcelExportTask(
    private val shareType: ExportFormatType,
    private val savePath: String,
    private val pages: List<OcrPage>,
    private val details: List<OcrPageDetail>,
    private val callback: ExportCallback,
    private val type: ShareType,
    private val platform: ExportToType,
    private val format: ExportFormatType,
    private val currentGroup: Int
    ) {

    /**
     * Returns whatever the chosen generator returns; shareType here is an ExportFormatType that
     * picks the branch and goes into GenerateOfficeDataParam, unlike the ShareType passed on as
     * type.
     */
    suspend fun generate(): String? {
        when(shareType) {
            //导出excel
            ExportFormatType.EXPORT_FORMAT_EXCEL -> {
                return LongPicGenerator.generateExcel(savePath,
                    GenerateOfficeDataParam(shareType, pages, details),
                    ExcelExportCallback(callback, type, platform, format, currentGroup))
            }
            //导出INVOICE数据到Excel
            ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL -> {
                return LongPicGenerator.generateInvoiceExcel(savePath,
                    GenerateOfficeDataParam(shareType, pages, details),
                    InvoiceExcelExportCallback(callback, type, platform, format, currentGroup))
            }
            else -> return null
        }
    }

}
