/*
 * Supplies per-page PdfData to a PDF generator through ParamProvider: size is the page count and
 * getParam(index) picks a builder by the export format. Plain formats export a page image, may
 * stamp a logo watermark and save it over the same file. Compile formats also compute the page
 * width and height in millimetres from the paper size and orientation. Two-layer formats pair a
 * page image with OCR text, either stored compressed in the database or requested fresh. pages and
 * details are read at the same index, so they must be parallel lists, and the builders write pdf
 * settings from a shared record into ocrDocument before exporting.
 */
package com.lornera.app.service.export.bean

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.R
import com.lornera.app.api.ApiOcrService
import com.lornera.app.comp_generate_file.mob.GenFileErrorReporter
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.utils.CompositeImageUtils
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.service.finalImage.FinalImageZoomType
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.pdf.utils.PdfVipWaterStatusRecord
import com.lornera.app.vip.VipManager
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.OcrDocType
import finalimage.FinalImageParam
import app.callback.ParamProvider
import app.document.model.PdfData
import watermark.LogoWatermarkUtils
import bitmap.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * 按页提供生成pdf所需数据的参数
 */
class GeneratePdfDataParam(
    val ocrDocument: OcrDocument,
    val shareType: ExportFormatType,
    val autoSplit: Boolean,
    val noWaterMarker: Boolean,
    val pages: List<OcrPage>,
    val details: List<OcrPageDetail>
): ParamProvider<PdfData> {

    /**
     * Only buildTwoLayerParam uses this getter, and only inside an IO dispatcher.
     */
    private val detailRepo: DBDetailResponseRepo
        get() =
            DBDetailResponseRepo

    /**
     * Null path and json with zero size; it is returned for an out-of-range index, an unhandled
     * format, or a failed two-layer step, so consumers must accept a page without an image.
     */
    fun createEmptyParam(): PdfData {
        return PdfData(null, null, 0, 0)
    }

    /**
     * Counted from pages only; details is indexed the same way and must be at least as long, or
     * getParam throws on a valid index.
     */
    override val size: Int
        get() = pages.size

    override fun getParam(index: Int): PdfData {
        // For example, index -1 or index == size is reported and yields an empty param instead of
        // throwing.
        if(index < 0 || index >= size){
            GenFileErrorReporter.reportPDFError("index out of bound, index=$index, " +
                    "size=${size}")
            return createEmptyParam()
        }
        val page = pages[index]
        val detail = details[index]
        val pageId = detail.id
        // Any format not listed below falls to the else branch and gets an empty param.
        return when (shareType) {
            ExportFormatType.EXPORT_FORMAT_PDF,
            ExportFormatType.EXPORT_FORMAT_THINNING_PDF,
            ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_PDF,
            ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_PDF,
            ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_THINNING_PDF,
            ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF,
            ExportFormatType.EXPORT_FORMAT_PDF_ENCRYPTION ->
                buildPdfParam(index)

            ExportFormatType.EXPORT_FORMAT_COMPILE_PDF,
            ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF ->
                buildCompilePdfParam(index)

            ExportFormatType.EXPORT_FORMAT_TWO_LAYER_PDF ->
                buildTwoLayerParam(page, pageId, detail.wordResponseId_2)

            // With autoSplit true the segmented text response is used, otherwise the plain text
            // response.
            ExportFormatType.EXPORT_FORMAT_TXT_TWO_LAYER_PDF ->
                buildTwoLayerParam(
                    page, pageId, if (autoSplit) details[index].segmentTextResponseId
                    else details[index].textResponseId)

            ExportFormatType.EXPORT_FORMAT_WRITE_TXT_TWO_LAYER_PDF ->
                buildTwoLayerParam(page, pageId, detail.handWritingResponseId)

            ExportFormatType.EXPORT_FORMAT_COMPILE_TWO_LAYER_PDF ->
                buildCompileTwoLayerParam(index)

            else -> createEmptyParam()
        }
    }

    fun buildPdfParam(index: Int): PdfData {
        val pdfData = PdfData(null, null, 0, 0)
        // 使用记录中的pdf设置
        val record = PdfVipWaterStatusRecord.record
        // The record applies only when isUser is set, and it overwrites fields on the shared
        // ocrDocument, so the values stay for every later page and call.
        if(record != null && record.isUser){
            ocrDocument.pdfPassword = record.pdfPassword
            ocrDocument.pdfDirectionType = record.pdfDirectionType
            ocrDocument.pdfPageSizeType = record.pdfPageSizeType
        }
        // The same condition that skips watermarking below is passed to the export, so the
        // exported image matches the branch that follows.
        val jpgPath = CompositeImageUtils.exportPageImage(ocrDocument, pages[index], index,
            pages.size, VipManager.isSpecialRole() || noWaterMarker, true, true)
        // 如果需要添加水印的话
        if(!VipManager.isSpecialRole() && !noWaterMarker){
            if (jpgPath != null) {
                val bitmap = ImageUtils.getBitmap(jpgPath)
                // 尝试给图片增加尾标
                if (bitmap != null) {
                    // Adaptive sizing is detected by comparing the stored size type with the
                    // localized resource string, so the two must come from the same string
                    // resource.
                    val isPageSizeAuto =
                        (ocrDocument.pdfPageSizeType ==
                                StringUtils.getString(R.string.compile_pdf_adaptive_sizing))
                    val isSeal = (ocrDocument.docType == OcrDocType.card.name)
                    val watermarked = LogoWatermarkUtils.addWatermark(
                        bitmap, isSeal, isPageSizeAuto)
                    // The watermarked bitmap overwrites the exported file in place, and pdfData
                    // keeps that same path.
                    val r = BitmapSaver.saveBitmap(jpgPath, watermarked)
                    if (r != 0) {
                        // error case
                        GenFileErrorReporter.reportPDFError("save getSolmeDorBitmap result " +
                                "fail, ec=$r")
                    }else{
                        // success case
                        pdfData.path = jpgPath
                    }
                } else {
                    GenFileErrorReporter.reportPDFError("get bitmap for $jpgPath fail")
                }
            }
        }else{// 针对特殊身份没必要做这个操作
            // The path is passed through as is, including null when the export failed.
            pdfData.path = jpgPath
        }
        return pdfData
    }

    /**
     * Same flow as buildPdfParam but it exports through exportPageJpeg, reports no watermark
     * failures, and adds the physical page size.
     */
    fun buildCompilePdfParam(index: Int): PdfData {
        val pdfData = PdfData(null, null, 0, 0)
        // 使用记录中的pdf设置
        val record = PdfVipWaterStatusRecord.record
        if(record != null && record.isUser){
            ocrDocument.pdfPassword = record.pdfPassword
            ocrDocument.pdfDirectionType = record.pdfDirectionType
            ocrDocument.pdfPageSizeType = record.pdfPageSizeType
        }
        val jpgPath = CompositeImageUtils.exportPageJpeg(ocrDocument, pages[index], index,
            pages.size, VipManager.isSpecialRole() || noWaterMarker, true, true)
        // 如果需要添加水印的话
        if(!VipManager.isSpecialRole() && !noWaterMarker){
            if (jpgPath != null) {
                val bitmap = ImageUtils.getBitmap(jpgPath)
                // 尝试给图片增加尾标
                if (bitmap != null) {
                    val isPageSizeAuto =
                        (ocrDocument.pdfPageSizeType ==
                                StringUtils.getString(R.string.compile_pdf_adaptive_sizing))
                    val isSeal = (ocrDocument.docType == OcrDocType.card.name)
                    val watermarked = LogoWatermarkUtils.addWatermark(
                        bitmap, isSeal, isPageSizeAuto)
                    val r = BitmapSaver.saveBitmap(jpgPath, watermarked)
                    if (r == 0) {
                        pdfData.path = jpgPath
                    }
                }
            }
        }else{
            pdfData.path = jpgPath
        }
        // A null path becomes an empty string here; when the result is not two values or either
        // side is 1, width and height stay 0.
        val wh = BitmapEngine.getWidthHeight(pdfData.path?:"")
        if(wh.size != 2 || wh[0] == 1 || wh[1] == 1){
            return pdfData
        }
        // There are three cases: adaptive sizing uses A4 oriented by the pixel aspect, auto
        // direction uses the chosen paper oriented by the aspect, and otherwise both come from the
        // document settings.
        val compileWh =
            if (ocrDocument.pdfPageSizeType ==
                StringUtils.getString(R.string.compile_pdf_adaptive_sizing)) {
                val pageSize =
                    PageSize.A4
                val pageSor =
                    if (wh[0] > wh[1]) {
                        PageSize.pageSizeLandscape
                    } else {
                        PageSize.pageSizeLengthways
                    }
                // 获取对应纸张大小下的单位(毫米)长宽类型
                PageSize.getExportPdfMillimeterWH(
                    pageSize, pageSor)
            } else {
                if (ocrDocument.pdfDirectionType == PageSize.pageSizeAuto) {
                    val pageSize =
                        ocrDocument.pdfPageSizeType
                    val pageSor =
                        if (wh[0] > wh[1]) {
                            PageSize.pageSizeLandscape
                        } else {
                            PageSize.pageSizeLengthways
                        }
                    // 获取对应纸张大小下的单位(毫米)长宽类型
                    // 获取对应纸张大小下的单位(毫米)长宽类型
                    PageSize.getExportPdfMillimeterWH(
                        pageSize, pageSor)
                }else{
                    // 获取对应纸张大小下的单位(毫米)长宽类型
                    PageSize.getExportPdfMillimeterWH(
                        ocrDocument.pdfPageSizeType, ocrDocument.pdfDirectionType)
                }
            }
        // Index 0 is the width and index 1 is the height, in millimetres, as returned for the
        // paper and orientation.
        pdfData.width = compileWh[0]
        pdfData.height = compileWh[1]
        return pdfData
    }

    /**
     * Two exports are made: one with every flag false is sent to OCR and then deleted, and a
     * second with the last two flags true becomes the visible page.
     */
    fun buildCompileTwoLayerParam(index: Int): PdfData {
        val pdfData = PdfData(null, null, 0, 0)
        val originJpg = CompositeImageUtils.exportPageJpeg(ocrDocument,
            pages[index], index, pages.size, false, false, false)
        if(originJpg != null){
            // The call returns its result directly, so this blocks until OCR answers; the text is
            // attached only if the second export succeeds.
            val ocrRs = ApiOcrService.multilingualFt(false, false,
                true, originJpg, "", pages[index].globalIds, pages[index].id)
            // The OCR input file is deleted whatever the OCR result was.
            FileUtils.delete(originJpg)
            val whiteJpg = CompositeImageUtils.exportPageJpeg(ocrDocument, pages[index],
                index, pages.size, false, true, true)
            if(whiteJpg != null){
                pdfData.path = whiteJpg
                val wh = BitmapEngine.getWidthHeight(pdfData.path?:"")
                // When the size check fails, the page keeps its path but has zero size and no
                // json, even if OCR succeeded.
                if(wh.size != 2 || wh[0] == 1 || wh[1] == 1){
                    return pdfData
                }
                val compileWh =
                    if (ocrDocument.pdfPageSizeType ==
                        StringUtils.getString(R.string.compile_pdf_adaptive_sizing)) {
                        val pageSize =
                            PageSize.A4
                        val pageSor =
                            if (wh[0] > wh[1]) {
                                PageSize.pageSizeLandscape
                            } else {
                                PageSize.pageSizeLengthways
                            }
                        // 获取对应纸张大小下的单位(毫米)长宽类型
                        PageSize.getExportPdfMillimeterWH(
                            pageSize, pageSor)
                    } else {
                        if (ocrDocument.pdfDirectionType == PageSize.pageSizeAuto) {
                            val pageSize =
                                ocrDocument.pdfPageSizeType
                            val pageSor =
                                if (wh[0] > wh[1]) {
                                    PageSize.pageSizeLandscape
                                } else {
                                    PageSize.pageSizeLengthways
                                }
                            // 获取对应纸张大小下的单位(毫米)长宽类型
                            // 获取对应纸张大小下的单位(毫米)长宽类型
                            PageSize.getExportPdfMillimeterWH(
                                pageSize, pageSor)
                        }else{
                            // 获取对应纸张大小下的单位(毫米)长宽类型
                            PageSize.getExportPdfMillimeterWH(
                                ocrDocument.pdfPageSizeType, ocrDocument.pdfDirectionType)
                        }
                    }
                pdfData.width = compileWh[0]
                pdfData.height = compileWh[1]
                // The response data is a JSON string whose "data" field is itself a JSON string,
                // so it is parsed twice and serialised again.
                if(ocrRs.code == 0 && ocrRs.data != null){
                    val resultData = JSONObject(ocrRs.data as String)
                    // data字段本身是一个json字符串, 需要再解析一次
                    val json = resultData.getString("data")
                    pdfData.json = JSONObject(json).toString()
                }else{
                    // An empty string marks an OCR failure or empty OCR data, unlike null json,
                    // which means no visible image was produced.
                    pdfData.json = ""
                }
            }
        }
        return pdfData
    }

    /**
     * The response id selects which stored OCR response becomes the text layer, and detailId
     * identifies the page detail it belongs to.
     */
    fun buildTwoLayerParam(page: OcrPage, detailId: Long, responseId: Long): PdfData {
        // 无效的responseId
        if (responseId == -9999L) {
            return createEmptyParam()
        }
        // The image is dewarped with no zoom and a share path is generated, while the final path
        // is not saved.
        val param = FinalImageParam(
                finalImageZoomType = FinalImageZoomType.none,
                isDeWarp = true,
                isSaveFinalPath = false,
                isGenerateSharePath = true)
        val finalPath = FinalImageService.getFinalImagePathSync(page, param)

        // With no final image there is no point fetching the text, so this returns early.
        if (finalPath == null) {
            return createEmptyParam()
        }

        // runBlocking bridges the synchronous getParam to the repository lookup, blocking the
        // caller until the IO dispatcher finishes.
        val compressStr = runBlocking(Dispatchers.IO) {
            val detailResponse = detailRepo.findResponseByDetail(responseId, detailId)
            detailResponse?.rawData
        }

        if (compressStr == null) {
            return createEmptyParam()
        }

        // A failed decompression is swallowed as null, so the page still has its image but no text
        // layer.
        val backupData = compressStr?.let {
            try {
                StrZipUtil.uncompress(it)
            }catch (ex: Throwable){
                null
            }
        }
        // The size stays 0 for two-layer pages; only the compile builders set width and height.
        return PdfData(finalPath, backupData, 0, 0)
    }
}
