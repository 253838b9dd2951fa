/*
 * Renders a page into one bitmap whose size comes from the paper. generate fills it white, then
 * decodes each image in list order and checks the decoded size. It maps each image's matrix from
 * an A4 base onto the page, and drawRoundedBitmap clips the image to a rounded rectangle. Images
 * later in the list cover earlier ones, and an optional watermark is drawn last, over everything.
 */
package app.assembleimages.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.graphics.createBitmap
import pagedata.PageItem
import app.image.BitmapLoader
import com.lornera.app.assembleimages.error.ImageInfoMismatchException
import com.lornera.app.assembleimages.error.ReadImageException
import com.lornera.app.views.watermaking.utils.WaterMarkUtils
import com.lornera.common.utils.PhysicsPaper
import com.lornera.common.utils.TransformUtils
import com.lornera.lib_database.doc.bean.WaterMark

/**
 * 该类用于创建多内容合成的单张Bitmap
 */
object PageBitmapGenerator {
    private const val TAG = "AssemblePageGenerator"

    /**
     * Draws the bitmap through the matrix with rounded corners. cornerRadius is applied in bitmap
     * pixels before the matrix, so a scale of 0.5 halves the visible radius.
     */
    fun drawRoundedBitmap(
        canvas: Canvas,
        bitmap: Bitmap,
        matrix: Matrix,
        cornerRadius: Float,
    ) {
        // dstRect is the axis-aligned bounding box of the transformed bitmap. It bounds the
        // offscreen layer, so a rotated image gets a layer covering its whole rotated extent.
        val srcRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val dstRect = RectF()
        // 只计算变换后的目标区域
        matrix.mapRect(dstRect, srcRect)
        // 如果目标区域无效，直接返回
        if (dstRect.isEmpty) return
        // 2. 创建离屏图层。我们只需要矩阵缩放后的大小，而不是整个Canvas
        val layerId = canvas.saveLayer(dstRect, null)
        // The finally block restores to layerId even if drawing throws. That keeps the caller's
        // canvas save stack balanced.
        try {
            // 3. 准备一个圆角矩形
            val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // Only the coverage of this rectangle matters, because SRC_IN keeps bitmap pixels
                // only where the rectangle has alpha. The colour itself never shows.
                color = Color.WHITE
            }
            // 4. 准备一个用于组合的 Paint
            val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isFilterBitmap = true;
                isDither = true;
                // SRC_IN applies inside the offscreen layer, which starts transparent, so the mask
                // combines only with the rounded rectangle and never with content already on the
                // page.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) // 关键：使用 SRC_IN
            }
            // 5. 在离屏图层上组合 (圆角矩形作为遮罩，保留其范围内bitmap的原始像素)
            val saveCount = canvas.save()
            // The matrix is concatenated after saveLayer, so the rectangle and the bitmap share
            // one coordinate system while the layer bounds stay in page coordinates.
            canvas.concat(matrix)
            try {
                // 5.1 在页面的原始坐标系中，绘制一个圆角矩形
                canvas.drawRoundRect(srcRect, cornerRadius, cornerRadius, rectPaint)
                // 5.2 在同一个坐标系中，绘制图片 (使用 SRC_IN 模式)
                // 最终结果上原始像素位置保留了bitmap的原始像素
                canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
            } finally {
                // This restores the matrix only. Restoring layerId afterwards then composites the
                // masked layer onto the page.
                canvas.restoreToCount(saveCount)
            }
        } finally {
            // 6. 将带圆角的图片从离屏图层合成到主画布上
            canvas.restoreToCount(layerId)
        }
    }

    /**
     * 从给定的页面数据生成一个完整的页面Bitmap。
     * @param data 包含图片信息的页面对象。
     * @return 一个根据设计信息组合了所有内容的Bitmap对象。
     * @throws ReadImageException 如果任何图片文件不存在或无法被解码。
     * @throws ImageInfoMismatchException 如果图片的解码信息与预期不符，表示可能损坏。
     */
    @Throws(
        ImageInfoMismatchException::class,
        ReadImageException::class
    )
    /**
     * The page is only returned complete. Any missing, undecodable or mis-sized image aborts the
     * whole call with an exception.
     */
    fun generate(data: PageItem, paper: PhysicsPaper, waterMark: WaterMark?): Bitmap {
        // 1.获取画布的像素尺寸
        val pixelSize = paper.sizeOf(300)
        // Every item matrix is expressed against this A4 size, and getPageSizeTransformedMatrix
        // rescales it to pixelSize, whatever paper is passed in.
        val morphbasePaper = PhysicsPaper.A4.sizeOf(300)
        // 2. 创建画布Bitmap并初始化
        val pageBitmap = createBitmap(pixelSize.width, pixelSize.height)
        val pageCanvas = Canvas(pageBitmap)
        pageCanvas.drawColor(Color.WHITE)

        // Each image is decoded, checked and drawn before the next one, so the items in
        // data.images keep their order as layers.
        data.images.forEach { pageItem ->
            // 3. 以morphbasePaper为原始尺寸，将pageItem变换到目标画布
            val finalDecodedImage =
                BitmapLoader.decodeFile(pageItem.info.path)
                    ?: throw ReadImageException()
            // A decoded size that differs from the stored width and height throws, because the
            // stored matrix assumes those dimensions.
            if (finalDecodedImage.width != pageItem.info.width || finalDecodedImage.height != pageItem.info.height) {
                throw ImageInfoMismatchException()
            }
            // 计算到画布尺寸的变换矩阵
            val pageMatrix =
                TransformUtils.getPageSizeTransformedMatrix(morphbasePaper, pageItem.matrix, pixelSize)
            // 4. 在画布上绘制变换后的图片
            drawRoundedBitmap(
                pageCanvas,
                finalDecodedImage,
                pageMatrix,
                pageItem.cornerRadius,
            )
        }

        // 7. 如果存在水印，将其叠加在最上层
        waterMark?.let {
            // The watermark is requested at full page size and drawn at the origin. A null result
            // is skipped and leaves the page unchanged.
            val watermarkBitmap =
                WaterMarkUtils.getWaterMarkBitmap(pixelSize.width, pixelSize.height, it)
            watermarkBitmap?.let { wm ->
                // 将生成的水印直接绘制在画布上
                pageCanvas.drawBitmap(wm, 0f, 0f, null as? Paint)
            }
        }

        return pageBitmap
    }

}
