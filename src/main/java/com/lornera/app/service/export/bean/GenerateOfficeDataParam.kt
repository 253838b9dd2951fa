/*
 * Supplies one OfficeData per page for an export, using the pages and details lists at the same
 * index. The number of items is the size of pages. getParam chooses a response id from the detail
 * according to shareType. It loads that response from DBDetailResponseRepo, blocking on the IO
 * dispatcher, and decompresses its raw data into json. The id -9999L means there is no response,
 * and such a page yields an OfficeData whose path and json are both "".
 */
package com.lornera.app.service.export.bean

import app.callback.ParamProvider
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_EXCEL
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_WORD
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.document.model.OfficeData

/**
 * Description: 每一页OCR内容
 */
class GenerateOfficeDataParam(
    val shareType: ExportFormatType,
    val pages: List<OcrPage>,
    val details: List<OcrPageDetail>
) : ParamProvider<OfficeData> {
    override val size: Int
        get() = pages.size

    /**
     * Returns an empty response for the -9999L marker. Otherwise it queries by response id and
     * detail id and blocks the caller until the query finishes; a missing row also gives an empty
     * response.
     */
    fun getExcelResponse(ocrPageDetail: OcrPageDetail): OcrPageDetailResponse {
        return if (ocrPageDetail.excelResponseId == -9999L) {
            OcrPageDetailResponse()
        } else runBlocking(Dispatchers.IO) {
            repository.findResponseByDetail(
                ocrPageDetail.excelResponseId,
                ocrPageDetail.id
            ) ?: OcrPageDetailResponse()
        }
    }

    /**
     * Same lookup as getExcelResponse, keyed on invoiceResponseId.
     */
    fun getInvoiceResponse(ocrPageDetail: OcrPageDetail): OcrPageDetailResponse {
        return if (ocrPageDetail.invoiceResponseId == -9999L) {
            OcrPageDetailResponse()
        } else runBlocking(Dispatchers.IO) {
            repository.findResponseByDetail(
                ocrPageDetail.invoiceResponseId,
                ocrPageDetail.id
            ) ?: OcrPageDetailResponse()
        }
    }

    /**
     * Same lookup as getExcelResponse, keyed on wordResponseId_2.
     */
    fun getWordResponse(ocrPageDetail: OcrPageDetail): OcrPageDetailResponse {
        return if (ocrPageDetail.wordResponseId_2 == -9999L) {
            OcrPageDetailResponse()
        } else runBlocking(Dispatchers.IO) {
            repository.findResponseByDetail(
                ocrPageDetail.wordResponseId_2,
                ocrPageDetail.id
            ) ?: OcrPageDetailResponse()
        }
    }

    private val repository: DBDetailResponseRepo
        get() = DBDetailResponseRepo

    override fun getParam(index: Int): OfficeData {
        val officeData = OfficeData("", "")
        // An index below 0 or at least pages.size returns the empty OfficeData without touching
        // details.
        if (index < 0 || index >= size) {
            return officeData
        }
        when (shareType) {
            // Excel output needs an image at ocrPath and a stored response; otherwise the page
            // stays empty. The -9999L check here means getExcelResponse's marker branch is not
            // reached from this call.
            EXPORT_FORMAT_EXCEL -> if (ImageUtils.isImage(pages[index].ocrPath) &&
                details[index].excelResponseId != -9999L
            ) {
                val ocrPageDetailResponse = getExcelResponse(
                    details[index]
                )
                // A null ocrPath becomes "".
                officeData.path = (pages[index].ocrPath ?: "")
                officeData.json = StrZipUtil.uncompress(
                    ocrPageDetailResponse.rawData
                )
            }
            // Invoice export skips the image check and sets path to "", so only json carries data.
            EXPORT_FORMAT_INVOICE_EXCEL -> if (details[index].invoiceResponseId != -9999L) {
                val ocrPageDetailResponse = getInvoiceResponse(
                    details[index]
                )
                officeData.path = ("")
                officeData.json = StrZipUtil.uncompress(
                    ocrPageDetailResponse.rawData
                )
            }
            // Word output follows the Excel rule, using wordResponseId_2.
            EXPORT_FORMAT_WORD -> if (ImageUtils.isImage(pages[index].ocrPath) &&
                details[index].wordResponseId_2 != -9999L
            ) {
                val ocrPageDetailResponse = getWordResponse(
                    details[index]
                )
                officeData.path = (pages[index].ocrPath ?: "")
                officeData.json = StrZipUtil.uncompress(
                    ocrPageDetailResponse.rawData
                )
            }
            else -> {}
        }
        // Formats other than the three handled above return the empty OfficeData.
        return officeData
    }

}
