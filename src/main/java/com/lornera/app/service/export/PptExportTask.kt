/*
 * Builds a .pptx output path from path and runs the PPT generator over the pages. Before that it
 * picks base image dimensions from the page thumbnails. The base is the thumbnail with the
 * greatest height once its width is scaled to 2100, that is, the largest height-to-width ratio. A
 * PptExportCallback forwards progress and errors, and formats other than PPT return null.
 */
package com.lornera.app.service.export

import com.lornera.app.service.export.bean.OcrPageParams
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.BitmapEngine
import com.lornera.lib_database.doc.entity.OcrPage
import export.callback.ExportCallback
import app.callback.LongPicGenerator

class PptExportTask(
    private val shareType: ExportFormatType,
    private val path: String,
    private val pages: List<OcrPage>,
    private val callback: ExportCallback,
    private val type: ShareType,
    private val platform: ExportToType,
    private val format: ExportFormatType,
    private val currentGroup: Int
    ) {

    suspend fun generate(): String? {
        when(shareType) {
            //导出ppt
            ExportFormatType.EXPORT_FORMAT_PPT -> {
                //构建输出路径
                val pptSavePath = ExportService.buildOutputPath(path, ".pptx")
                var baseImgWidth = 0
                var baseImgHeight = 0
                for (page in pages) {
                    val dim = BitmapEngine.getWidthHeight(page.thumbPath)
                    if (dim[0] != 1) {
                        val rate = 2100 / dim[0].toFloat() * 1f
                        // Example: a first thumbnail of 1000x2000 scales to height 4200; a second
                        // of 700x2100 has rate 3 and scales to 6300, so it replaces the base. The
                        // first page whose width is not 1 is always taken because baseImgWidth
                        // starts at 0. If no page qualifies, both dimensions stay 0.
                        if (baseImgWidth == 0 || dim[1] * rate > baseImgHeight * (2100f / baseImgWidth)) {
                            baseImgWidth = dim[0]
                            baseImgHeight = dim[1]
                        }
                    }
                }
                val params = OcrPageParams(pages, baseImgWidth, baseImgHeight)
                return LongPicGenerator.generatePpt(pptSavePath,
                    OcrPageParams(pages, baseImgWidth, baseImgHeight),
                    PptExportCallback(params, callback, type, platform, format, currentGroup))
            }
            else -> return null
        }
    }

}
