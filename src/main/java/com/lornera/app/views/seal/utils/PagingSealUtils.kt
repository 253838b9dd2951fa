/*
 * Splits each seal of a cross-page seal pack into pageCount vertical strips and draws the strip
 * for one page onto that page's image. getPageBitmap builds a white container at the requested
 * width/height ratio, optionally shrinks it to maxSize, and fits the source image centered inside
 * it. It then calls drawOnCanvas, which loads each seal through a SealCache keyed by image path
 * and canvas size and passes it to drawSeal. drawSeal rescales the seal's normalized scale and
 * vertical offset to the canvas height and clips drawing to the right-hand strip. Errors are
 * logged, not thrown, and getPageBitmap then returns src.
 */
package com.lornera.app.views.seal.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import android.util.LruCache
import android.util.Size
import androidx.annotation.IntRange
import app.image.BitmapLoader
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import kotlin.math.min

/**
 * 跨页签章工具类
 *  - 将[CrossPageSealPack]中的签章按比例分割为多页签章，并绘入相应的图片中，
 *    以拆分为多页的方式体现跨页签章的效果。
 */
object PagingSealUtils {
    private const val TAG = "PagingSealUtils"

    // 调试信息输出开关
    private const val DEBUG_INFO = true

    /**
     * Default width/height ratio for getPageBitmap's container.
     */
    const val A4_RATIO = 0.70695555f

    // 输出调试信息
    private fun logd(text: String) {
        if (DEBUG_INFO) {
            Log.d(TAG, text)
        }
    }

    // 输出错误信息
    private fun loge(text: String) {
        Log.e(TAG, text)
    }

    /***
     * 将跨页签章中指定的签章归一化后绘制到指定的页面中，
     * 不影响原页面图片及其宽高比
     *  @params canvas 用于绘制的目标画布
     *  @params index 跨页签章要绘制的页码，从0开始，
     *  @params pageCount 跨页签章总页数，固定大于1，否则会抛出异常
     *  @params sealPack 跨页签章信息
     */
    fun drawOnCanvas(
        canvas: Canvas,
        index: Int,
        @IntRange(from = 2)
        pageCount: Int,
        sealPack: CrossPageSealPack,
        sealCache: SealCache = SealCache()
    ) {
        try {
            // The exception is caught by this method's own catch, so an invalid call only logs and
            // leaves the canvas untouched.
            if (pageCount <= 1) {
                throw IllegalArgumentException("pageCount < 2")
            }
            if (!sealPack.isValid) {
                throw IllegalArgumentException("sealPack is not valid")
            }
            // 1. 计算归一化参数
            val targetSize = Size(canvas.width, canvas.height)
            // The coordinate space in which each seal's matrixData is expressed; drawSeal divides
            // offsets and heights by its height.
            val normalizedSize = Size(sealPack.normalizedWidth, sealPack.normalizedHeight)

            // 2. 对每个签章执行渲染
            sealPack.seals.forEach { sealInfo ->
                // 2.1 加载签章源图
                // 优先从缓存中获取，如缓存中不存在，则解析并缓存
                var sealBitmap: Bitmap? = sealCache.get(SealCacheKey(sealInfo.image, targetSize))

                // On a cache miss the image is decoded scaled to the canvas size. The key includes
                // that size, so the same image is cached separately per canvas size. A null decode
                // skips this seal silently.
                if (sealBitmap == null) {
                    BitmapLoader.decodeFileScaled(sealInfo.image, targetSize.width, targetSize.height)
                        ?.let { it ->
                            sealCache.put(SealCacheKey(sealInfo.image, targetSize), it)
                            sealBitmap = it
                        }
                }

                if (sealBitmap != null) {
                    // 2.2 归一化变换矩阵
                    val sealInNormalizedMatrix = Matrix()
                    // Matrix.setValues reads nine floats, so a shorter array throws here; the
                    // outer catch then logs it and the remaining seals are not drawn.
                    sealInNormalizedMatrix.setValues(sealInfo.matrixData.toFloatArray())

                    // 2.3 渲染
                    sealBitmap?.also {
                        drawSeal(
                            canvas,
                            it,
                            sealInNormalizedMatrix,
                            index,
                            pageCount,
                            normalizedSize
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Seals drawn before a failure stay on the canvas.
            loge("[getPageInRatio] $e")
        }
    }

    /**
     * 将签章中与指定页码相关的部分绘入对应的页面图像（独立生成不保存）
     * 不影响原页面图片及其宽高比
     *  @params index 跨页签章要绘制的页码，从0开始，
     *  @params pageCount 跨页签章总页数，固定大于1，否则会抛出异常
     *  @params src 要绘制的目标源图，不修改此图像
     *  @params sealPack 跨页签章信息
     *  @params ratio 指定图像宽高比（宽/高），若为null，则按原图宽高比
     *  @params maxSize 结果图像的最大尺寸，超出时按比例缩小以适应该边界，
     *                  若为null，则生成图像按照原图像大小
     *  @return 返回含有签章信息的图片，出错时返回src，若要保存，还需要调用者进行文件的保存操作
     */
    fun getPageBitmap(
        index: Int,
        @IntRange(from = 2)
        pageCount: Int,
        src: Bitmap,
        sealPack: CrossPageSealPack,
        ratio: Float? = A4_RATIO,
        maxSize: Size? = null,
        sealCache: SealCache = SealCache()
    ): Bitmap {
        return try {
            if (src.width <= 0 && src.height <= 0) {
                throw IllegalArgumentException("src size is invalid!")
            }
            if (pageCount <= 1) {
                throw IllegalArgumentException("pageCount < 2")
            }
            if (!sealPack.isValid) {
                throw IllegalArgumentException("sealPack is not valid")
            }
            // 1. 计算需要绘制签章的图像尺寸
            val contentSize = Size(src.width, src.height) // 源图的size
            // With a null ratio the source's own ratio is used, so the container equals the source
            // size.
            val containerSize = getContainerSize(contentSize, ratio ?: (src.width * 1f / src.height))
            val scaledContainerSize = maxSize?.let {
                atMax(containerSize, it)
            } ?: containerSize
            val containerBitmap = Bitmap.createBitmap(
                scaledContainerSize.width,
                scaledContainerSize.height,
                Bitmap.Config.ARGB_8888
            )

            // 2. 绘图过程
            val canvas = Canvas(containerBitmap)
            // 2.1 绘制背景色
            val paint = Paint()
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            // Fills the whole container white so the padding left around the fitted source is not
            // transparent.
            canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)

            // 2.2 将src填入外框
            val customMatrix = getFitCenterMatrix(scaledContainerSize, contentSize)
            // Maps src into the possibly shrunk container, so src itself is never modified.
            canvas.drawBitmap(src, customMatrix, null)

            // 2.3 渲染签章
            drawOnCanvas(canvas, index, pageCount, sealPack, sealCache)

            return containerBitmap
        } catch (e: Throwable) {
            loge("[getPageInRatio] $e")
            // On failure the same src instance is returned, so a caller can detect it by identity.
            return src
        }
    }

    // 获取最终的外框尺寸
    private fun getContainerSize(
        contentSize: Size,
        containerRatio: Float
    ) = if (contentSize.width * 1f / contentSize.height > containerRatio) {
        // The content is wider than the ratio, so width is kept and height grows. Example:
        // 1000x1000 at 0.707 gives 1000x1414, while 600x1000 takes the else branch and gives
        // 707x1000. One side always equals the content's side.
        val h = (contentSize.width / containerRatio).toInt()
        Size(contentSize.width, h)
    } else {
        val w = (contentSize.height * containerRatio).toInt()
        Size(w, contentSize.height)
    }

    // 若尺寸超出maxSize，则按比例缩小以适应maxSize
    private fun atMax(size: Size, maxSize: Size): Size {
        // Only sizes strictly smaller on both axes are returned as is; touching the limit still
        // goes through scaling, possibly with scale 1.
        if (size.width < maxSize.width && size.height < maxSize.height) {
            return Size(size.width, size.height)
        }
        // Scales by the axis that hits the limit first. Example: 1000x1414 into 800x800 has ratio
        // 0.707 < 1, so scale = 800/1414 ≈ 0.566 and the result is 565x800.
        val scale = when {
            size.width * 1f / size.height > maxSize.width * 1f / maxSize.height ->
                maxSize.width * 1f / size.width
            else ->
                maxSize.height * 1f / size.height
        }
        val w = (size.width * scale).toInt()
        val h = (size.height * scale).toInt()
        return Size(w, h)
    }

    // 获取让源尺寸(contentSize)等比缩放并居中放入目标尺寸(containerSize)所对应的变换矩阵，
    // 规则同ScaleType.FIT_CENTER
    private fun getFitCenterMatrix(
        containerSize: Size,
        contentSize: Size
    ): Matrix {
        val matrix = Matrix()
        // The smaller axis scale keeps the whole content visible. Example: container 1000x1414 and
        // content 1000x1000 give scale 1, dy = 414, and a translation of 207 centers it
        // vertically.
        val contentScale = min(
            containerSize.width.toFloat() / contentSize.width,
            containerSize.height.toFloat() / contentSize.height
        )
        val contentScaledWidth = contentSize.width * contentScale // 源图变换后的宽度
        val contentScaledHeight = contentSize.height * contentScale // 源图变换后的高度
        val dx = (containerSize.width - contentScaledWidth) // 源图变换后与目标图的水平偏移值
        val dy = (containerSize.height - contentScaledHeight) // 源图变换后与目标图的垂直偏移值
        matrix.postScale(contentScale, contentScale)
        matrix.postTranslate(dx / 2f, dy / 2f)
        return matrix
    }

    // 计算内容经矩阵纵向缩放后的高度占容器高度的比例
    private fun calcHeightRatio(
        contentSize: Size,
        containerSize: Size,
        contentMatrix: Matrix
    ): Float {
        val values = FloatArray(9)
        contentMatrix.getValues(values)
        // Only the Y scale entry is read; skew terms of the matrix do not enter the ratio.
        val scale = values[Matrix.MSCALE_Y]

        val normalizedValue = contentSize.height * scale
        return normalizedValue / containerSize.height
    }

    /**
     * Data-class equality on path and Size makes two lookups for the same image and canvas size
     * hit the same entry.
     */
    data class SealCacheKey(
        val imagePath: String,
        val maxSize: Size?
    )

    /**
     * The budget is in kilobytes, i.e. about 50 MB, matching sizeOf. A default-constructed cache
     * lives only for one call, so reuse across pages needs the caller to pass one in.
     */
    class SealCache : LruCache<SealCacheKey, Bitmap>(50 * 1024) {
        override fun sizeOf(key: SealCacheKey, value: Bitmap): Int {
            return value.rowBytes * value.height / 1024
        }
    }

    fun thresholdBitmap(bitmap: Bitmap, threshold: Int, dstColor: Int): Bitmap {
        val bmWidth = bitmap.width
        val bmHeight = bitmap.height
        val result = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888)
        var i = 0
        while (i < bmHeight) {
            var j = 0
            while (j < bmWidth) {
                val pixel = bitmap.getPixel(j, i)
                // Weighted luma from RGB only. Alpha is ignored, so a fully transparent black
                // pixel counts as dark and receives dstColor.
                val gray = (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114).toInt()
                if (gray < threshold) {
                    result.setPixel(j, i, dstColor)
                } else {
                    result.setPixel(j, i, Color.TRANSPARENT)
                }
                j++
            }
            i++
        }
        return result
    }

    // 渲染签章：根据pageCount，将签章的对应部分绘入正确的位置
    // 先在归一化尺寸中计算签章的高度比例与纵向偏移比例，再按画布的实际高度换算
    private fun drawSeal(
        containerCanvas: Canvas,
        sealBitmap: Bitmap,
        sealInNormalizedMatrix: Matrix,
        index: Int,
        pageCount: Int,
        normalizedSize: Size
    ) {
        // 1. 计算签章在归一化尺寸中的高度比
        val sealBitmapSize = Size(sealBitmap.width, sealBitmap.height)

        // The seal's drawn height as a fraction of the normalized page height; the same fraction
        // of the canvas height gives its real size.
        val sealHeightRatio = calcHeightRatio(
            sealBitmapSize,
            normalizedSize,
            sealInNormalizedMatrix
        )
        // 签章图像到实际画布的缩放比例
        val seal2RealBitmapScale = sealHeightRatio * containerCanvas.height / sealBitmapSize.height
        // 缩放后签章按页数拆分出的单页宽度
        val seal2RealContainerCanvasScale = sealBitmap.width * seal2RealBitmapScale / pageCount
        // 单页部分绘制在画布右侧，计算其起始位置
        val sealDx = containerCanvas.width - seal2RealContainerCanvasScale

        // 2. 计算签章在画布中的纵向偏移值：
        // 将归一化尺寸中的纵向偏移按比例换算到当前画布的高度
        val origValues = FloatArray(9)
        sealInNormalizedMatrix.getValues(origValues)
        // Vertical offset of the seal in normalized units, converted below to a fraction of the
        // page height so it scales with the canvas.
        val pageTop = origValues[Matrix.MTRANS_Y]
        val heightRatio = pageTop / normalizedSize.height
        val realDy = heightRatio * containerCanvas.height

        // 3. 创建变换矩阵
        // 缩放变换，保持签章原始比例
        val transMatrix = Matrix()
        // Example: normalized 1000x1414, seal 200x200, Y scale 0.5, offset 700, canvas 500x707,
        // two pages. The scale becomes 0.25, the drawn width 50, the strip 25, sealDx 475 and
        // realDy 350. Page 0 translates x to 475, and the clip shows its left half. Page 1
        // translates x to 450, so the right half lands in the strip.
        transMatrix.postScale(seal2RealBitmapScale, seal2RealBitmapScale)
        // 平移变换，需按页码，反向累加变换
        transMatrix.postTranslate(sealDx - seal2RealContainerCanvasScale * index, realDy)

        // 仅绘制单页判定区域
        containerCanvas.save()
        // Anything outside the right strip is discarded, so each page shows only its own slice.
        containerCanvas.clipRect(
            Rect(sealDx.toInt(), 0, containerCanvas.width, containerCanvas.height)
        )

        // 绘制签章到画布上
        containerCanvas.drawBitmap(sealBitmap, transMatrix, null)

        // Undoes the clip so the next seal or later drawing on this canvas is not confined to this
        // strip.
        containerCanvas.restore()
    }
}
