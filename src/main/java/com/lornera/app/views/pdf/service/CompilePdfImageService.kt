/*
 * Renders one CompilePdfEntry page into a JPEG whose width is the screen width less a margin. It
 * first picks a canvas height from the entry's page-size and direction settings. It then draws the
 * page image centred on a white canvas and overlays an optional text watermark and cross-page
 * seal. Finally it saves the result and records its path and dimensions on the entry. It returns
 * true only when that save succeeds, and as a side effect it may replace entry.page with a
 * regenerated final image.
 */
package com.lornera.app.views.pdf.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.pdf.bean.CompilePdfEntry
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.seal.utils.PagingSealUtils
import com.lornera.app.views.watermaking.utils.WaterMarkUtils
import com.lornera.common.app.AppConfigs
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.NameUtils
import me.jessyan.autosize.utils.AutoSizeUtils

object CompilePdfImageService {
    /**
     * position and size are passed only to PagingSealUtils, to place this page's part of a
     * cross-page seal. isCompile and isShowWaterMarker affect only the chosen canvas height.
     */
    suspend fun CompilePdfEntry.bitmapPath(
        position: Int,
        size: Int,
        isCompile: Boolean,
        isShowWaterMarker: Boolean
    ): Boolean {
        val entry = this
        var canvasHeight = 0
        // Canvas width is ScreenUtils.getScreenWidth() less a 20 dp margin.
        val canvasWidth = ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(
            AppConfigs.getApplicationContext2(), 20f
        )
        // The code reads index 0 as width and index 1 as height. Example: with canvasWidth 1000
        // and a 2000x3000 thumbnail, compiling with Auto page size gives 1000*3000/2000 = 1500.
        val widthHeight = BitmapEngine.getWidthHeight(entry.page.thumbPath)
        // With Auto page size, a compile follows the thumbnail's own aspect ratio, while a preview
        // always uses A4 portrait proportions.
        canvasHeight = if (entry.pdfPageSizeType == PageSize.Auto) {
            if (isCompile) {
                canvasWidth * widthHeight[1] / widthHeight[0]
            } else {
                PageSize.getShowH(
                    PageSize.A4, PageSize.pageSizeLengthways, canvasWidth
                )
            }
        } else if (entry.pdfDirectionType == PageSize.pageSizeAuto) {
            // With automatic direction, a thumbnail wider than it is tall uses landscape
            // proportions. Square and taller thumbnails use lengthways proportions.
            if (widthHeight[0] > widthHeight[1]) {
                // When compiling with the watermark shown, 48 dp is taken off the page height. The
                // same rule is repeated in every non-Auto branch.
                if (isCompile && isShowWaterMarker) {
                    PageSize.getShowH(
                        entry.pdfPageSizeType, PageSize.pageSizeLandscape, canvasWidth
                    ) - AutoSizeUtils.dp2px(
                        AppConfigs.getApplicationContext2(), 48f
                    )
                } else {
                    PageSize.getShowH(
                        entry.pdfPageSizeType, PageSize.pageSizeLandscape, canvasWidth
                    )
                }
            } else {
                if (isCompile && isShowWaterMarker) {
                    PageSize.getShowH(
                        entry.pdfPageSizeType, PageSize.pageSizeLengthways, canvasWidth
                    ) - AutoSizeUtils.dp2px(
                        AppConfigs.getApplicationContext2(), 48f
                    )
                } else {
                    PageSize.getShowH(
                        entry.pdfPageSizeType, PageSize.pageSizeLengthways, canvasWidth
                    )
                }
            }
        } else if (isCompile && isShowWaterMarker) {
            PageSize.getShowH(
                entry.pdfPageSizeType, entry.pdfDirectionType, canvasWidth
            ) - AutoSizeUtils.dp2px(
                AppConfigs.getApplicationContext2(), 48f
            )
        } else {
            PageSize.getShowH(
                entry.pdfPageSizeType, entry.pdfDirectionType, canvasWidth
            )
        }
        // The final image is checked and, if needed, regenerated before the source bitmap is
        // chosen below, so that the rebuilt page can be used.
        if (!FinalImageService.isFinalImageValid(entry.page)) {
            entry.page = FinalImageService.run { entry.page.getFinalImageOcrPageSaveDatabase() }
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val compileBitmap = Bitmap.createBitmap(
            canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = android.graphics.Canvas(compileBitmap)
        canvas.drawColor(Color.WHITE)
        // If the final image is still invalid, the thumbnail is used instead.
        var compressBitmap = ImageUtils.getBitmap(
            if (!FinalImageService.isFinalImageValid(entry.page)) entry.page.thumbPath
            else entry.page.finalImage?.path
        )
        // The image is scaled to fit within the canvas. A null result ends the render with false,
        // and nothing is saved.
        compressBitmap = BitmapEngine.zoomImgAutomatic(compressBitmap, canvasWidth, canvasHeight)
        if (compressBitmap == null) return false
        // The image is centred. Example: a 1000x1414 canvas with a 1000x1200 image is drawn at (0,
        // 107).
        canvas.drawBitmap(
            compressBitmap,
            (canvasWidth - compressBitmap.width) / 2f,
            (canvasHeight - compressBitmap.height) / 2f,
            paint
        );
        var waterBitmap: Bitmap? = null
        // A watermark is drawn only when watermark settings exist and their text is non-empty.
        if (entry.waterMaking != null && !TextUtils.isEmpty(entry.waterMaking!!.text)) {
            var imageWidth = canvasWidth
            var imageHeight = canvasHeight
            // With imageOnlyArea set and the PDF layout style, the watermark is sized to the
            // scaled image and drawn at the same centred offset. In every other case it covers the
            // whole canvas from the origin.
            if (entry.waterMaking?.imageOnlyArea == true) {
                if (entry.waterMaking!!.layoutStyle == LayoutStyle.PDF.name) {
                    imageWidth = compressBitmap.width
                    imageHeight = compressBitmap.height
                }
            }
            waterBitmap = WaterMarkUtils.getWaterMarkBitmap(
                imageWidth, imageHeight, entry.waterMaking!!
            )
            if (entry.waterMaking?.imageOnlyArea == true) {
                if (entry.waterMaking!!.layoutStyle == LayoutStyle.PDF.name) {
                    canvas.drawBitmap(
                        waterBitmap!!,
                        (canvasWidth - compressBitmap.width) / 2f,
                        (canvasHeight - compressBitmap.height) / 2f,
                        paint
                    )
                } else {
                    canvas.drawBitmap(
                        waterBitmap!!, 0f, 0f, paint
                    )
                }
            } else {
                canvas.drawBitmap(
                    waterBitmap!!, 0f, 0f, paint
                );
            }
        }
        // The seal step runs only when the pack holds at least one seal.
        if (entry.crossPageSealPack != null && !entry.crossPageSealPack!!.seals.isNullOrEmpty()) {
            PagingSealUtils.drawOnCanvas(
                canvas, position, size, entry.crossPageSealPack!!
            )
        }
        // The source and watermark bitmaps are recycled once they have been drawn. compileBitmap
        // is kept because it is still needed for the save.
        compressBitmap.recycle()
        waterBitmap?.recycle()
        // The output file name is derived from the thumbnail's file name.
        val pathName = NameUtils.getCompilePdfPathName(
            FileUtils.getFileName(entry.page.thumbPath)
        )
        // entry.path, w and h are updated only after a successful save. When the save fails, they
        // keep their previous values and the method returns false.
        if (ImageUtils.save(
                compileBitmap, pathName, Bitmap.CompressFormat.JPEG
            )
        ) {
            entry.path = pathName
            entry.w = compileBitmap.width
            entry.h = compileBitmap.height
            compileBitmap.recycle()
            return true
        }
        return false
    }
}
