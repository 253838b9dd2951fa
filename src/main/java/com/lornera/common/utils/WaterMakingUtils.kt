/*
 * Builds tiled text-watermark bitmaps sized to a target image. getMarkBitmap draws the text in
 * staggered rows on a square transparent canvas rotated by the given degrees. Each public builder
 * then crops a window from that tile, either screen-sized or a fixed 1050x1485, and scales the
 * result to width x height with BitmapEngine.zoomImgWithWidthAndHeight. Font size and line spacing
 * grow with the tile's width argument and fontSizeLevel, and the paint alpha comes from the
 * callers' alpha, which is passed in as angle. Each builder returns null for non-positive sizes or
 * when the tile cannot be made.
 */
package com.lornera.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import me.jessyan.autosize.utils.AutoSizeUtils
import kotlin.math.sqrt

object WaterMakingUtils {
    val leftCornerDegrees = -45F
    val rightCornerDegrees = 45F
    /**
     * 原始水印的字体大小是比较大的，我们需要将其给交给bitmap，让其水印呈现根据不同分辨率呈现不一样的水印
     * 水印大小字体像素化呈现
     */
    private fun getMarkBitmap(
        context: Context,
        mark: String,
        color: Int,
        fontSizeLevel: Int,
        angle: Float,
        w:Int,
        h:Int,
        markW: Int,
        markH: Int,
        degrees: Float
    ): Bitmap? {
        var bitmap: Bitmap? = null
        // 获取水印字体大小
        var fontSize = (w * 1F / AutoSizeUtils.sp2px(context, 210F) * 6 +
                (w * 1F / AutoSizeUtils.sp2px(context, 210F))*0.22F * fontSizeLevel)
        // The value above is unitless: w divided by the pixel size of 210sp, times 6, plus 0.22
        // per level. It is then treated as sp and converted to pixels. When w equals 210sp in
        // pixels, level 0 gives 6sp and level 10 gives 8.2sp.
        fontSize = AutoSizeUtils.sp2px(context, fontSize).toFloat()
        // 行间距
        var ySpace = w * 1F / AutoSizeUtils.sp2px(context, 210F) * 12 + (w * 1F / AutoSizeUtils.sp2px(context, 210F)) * 0.06F * fontSizeLevel
        // Same ratio times 12 plus 0.06 per level, so the 210sp-wide case at level 0 leaves 12sp
        // between rows.
        ySpace = AutoSizeUtils.sp2px(context, ySpace).toFloat()
        // 画布边长取页面高度的根号2倍（不小于页面宽度），取整数
        var bitmapSize: Int = maxOf(sqrt((h * h * 2).toDouble()).toInt(), w)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        val r = Rect()
        p.textSize = fontSize
        // 获取的文字宽
        val textW = p.measureText(mark)
        // bitmapSize is 0 when w and h are 0, and no bitmap can be created.
        if (bitmapSize <= 0) {
            return null
        }
        try {
            // An ARGB_8888 square of this side can exhaust memory, and the handler below turns
            // that into a null result.
            bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)
            p.color = color
            // Alpha is (angle × 0.002 + 0.1) × 255, so an angle argument of 0 gives 25 and 100
            // gives 76.
            p.alpha = ((angle * 0.002 + 0.1).toFloat() * 255F).toInt()
            p.isDither = true
            p.isFilterBitmap = true
            // 旋转前的平移距离，使旋转后的水印覆盖画布
            val diff: Int = bitmapSize * bitmapSize / 8
            val perYH: Int = sqrt(diff.toDouble()).toInt()
            // The shift is side divided by √8 on both axes; for a side of 2828 it is 999. At -45
            // degrees the canvas moves left and down, and at any other angle it moves right and
            // up, so the rotated rows still cover the square.
            if(degrees == leftCornerDegrees){
                canvas.translate(-perYH.toFloat(), perYH.toFloat())
            }else{
                canvas.translate(perYH.toFloat(), -perYH.toFloat())
            }

            canvas.rotate(degrees)
            // 开始循环，x坐标依次递增，y坐标依次递增
            var x = 0
            // Columns step by two text widths and rows by line spacing plus font size, so odd rows
            // shifted by one text width fill the gaps and form a checkerboard.
            while (x <= bitmapSize) {
                var y = 0
                var index = 0
                // 新增一个行距，每行起点位置交错出现
                while (y <= bitmapSize) {
                    if (index % 2 == 0) { // 偶数行从x处绘制
                        canvas.drawText(mark, x.toFloat(), y.toFloat(), p)
                    } else { // 奇数行向右错开一个文字宽度
                        canvas.drawText(mark, x + textW, y.toFloat(), p)
                    }
                    y += (ySpace + fontSize).toInt()
                    index += 1
                }
                // coerceAtLeast keeps x moving forward when the text measures zero width, as with
                // an empty mark, so the loop still ends.
                x = (x + 2 * textW).toInt().coerceAtLeast(x + 1)
            }
            canvas.save()
        } catch (e: OutOfMemoryError) {
            // Only OutOfMemoryError is caught; the partly drawn bitmap is recycled and null is
            // returned.
            DLogger.e("wmark", "OutOfMemoryError")
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
                bitmap = null
            }
        }
        return bitmap
    }

    /**
     * 两张图片重叠
     */
    private fun syntheticBitmap(bmp: Bitmap, tmp: Bitmap?): Bitmap {
        // Output has bmp's size; tmp is drawn over it at the origin and must be non-null.
        val output = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawBitmap(bmp, 0f, 0f, null)
        canvas.drawBitmap(tmp!!, 0f, 0f, null)
        canvas.save()
        canvas.restore()
        return output
    }

    fun getMaskBitmap(w: Int, h: Int): Bitmap {
        // Opaque white bitmap; inside this object it serves only as a size probe for
        // zoomImgWithWidthAndHeight.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#FFFFFF"))
        return bitmap
    }

    /**
     * 添加水印
     */
    fun getWaterMakingBitmapToAddWater(
        context: Context,
        marking: String,
        color: Int,
        size: Int,
        alpha: Float,
        width: Int,
        height: Int,
        degrees: Float
    ): Bitmap? {
        if(width > 0 && height > 0){
            // The tile is sized from the screen dimensions, not from the target image.
            val markW = ScreenUtils.getScreenWidth()
            val markH = ScreenUtils.getScreenHeight()
            // 获取水印背景
            val markBackground = getMarkBitmap(
                context,
                marking,
                color,
                size,
                alpha,
                markW,
                markH,
                width,
                height,
                degrees
            ) ?: return null // 水印背景图片
            // The screen-sized crop fits because the tile side is at least the screen width and
            // the screen height × √2.
            var bitmap: Bitmap? = Bitmap.createBitmap(markBackground, 0, 0, markW, markH)

            if (bitmap != null) {
                // 图片超出屏幕尺寸时，按屏幕比例裁剪后再缩放到图片尺寸
                if (width > markW || height > markH) {
                    // For targets larger than the screen, the crop takes the size the white bitmap
                    // has after zoomImgWithWidthAndHeight to screen dimensions, and that crop is
                    // then scaled up to width x height.
                    val markBitmap = getMaskBitmap(width, height)
                    val resizeBit = BitmapEngine.zoomImgWithWidthAndHeight(markBitmap, markW, markH)!!
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, resizeBit.width, resizeBit.height)
                    bitmap = BitmapEngine.zoomImgWithWidthAndHeight(bitmap, width, height)
                    return bitmap
                } else {
                    // Here width and height are within the screen, so this top-left crop stays
                    // inside the screen-sized bitmap.
                    return Bitmap.createBitmap(bitmap, 0, 0, width, height)
                }
            }
        }
        return null
    }

    /**
     * 最终的view的页面
     */
    fun getWaterMakingBitmapToFinal(
        context: Context,
        marking: String,
        color: Int,
        size: Int,
        alpha: Float,
        width: Int,
        height: Int,
        degrees: Float
    ): Bitmap? {
        val markW = ScreenUtils.getScreenWidth()
        val markH = ScreenUtils.getScreenHeight() - AutoSizeUtils.dp2px(context, 114F) - BarUtils.getStatusBarHeight() // 减去顶部栏与状态栏高度

        // Rejects small screens, where subtracting the bars leaves no height, as well as empty
        // targets.
        if(markH <= 0 || markW <= 0 || width <= 0 || height <= 0){
            return null
        }
        val markBackground = getMarkBitmap(
            context,
            marking,
            color,
            size,
            alpha,
            markW,
            markH,
            width,
            height,
            degrees
        ) ?: return null
        var bitmap: Bitmap? = Bitmap.createBitmap(markBackground, 0, 0, markW, markH)

        if (bitmap != null) {
            //最终展示的高宽需要比，原始的图片高宽要小。
            var finalWidth = 0
            var finalHeight = 0
            // The crop keeps the target's aspect ratio inside the available area. With 1080x1700
            // available and a 1000x1000 target, the ratios are 1.08 and 1.7, so the else branch
            // crops 1080x1080 before scaling to 1000x1000.
            if (markW * 1F / width > markH * 1F / height) {
                // 重新生成的水印的宽需要小些
                finalWidth = (markH * 1F / height * width).toInt()
                finalHeight = markH
            } else {
                finalWidth = markW
                finalHeight = (markW * 1F / width * height).toInt()
            }
            bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, finalWidth, finalHeight)
            bitmap = BitmapEngine.zoomImgWithWidthAndHeight(bitmap, width, height)
            return bitmap
        }

        return null
    }

    /**
     * 利用pdf的背景添加水印
     */
    fun getWaterMakingBitmapToPdf(
        context: Context,
        marking: String,
        color: Int,
        size: Int,
        alpha: Float,
        width: Int,
        height: Int,
        degrees: Float
    ): Bitmap? {
        if(width > 0 && height > 0){
            // A fixed window replaces the screen size, so the crop here does not depend on the
            // device's screen.
            val markW = 1050
            val markH = 1485

            val markBackground = getMarkBitmap(
                context,
                marking,
                color,
                size,
                alpha,
                markW,
                markH,
                width,
                height,
                degrees
            ) ?: return null // 水印背景图片
            var bitmap: Bitmap? = Bitmap.createBitmap(markBackground, 0, 0, markW, markH)

            if (bitmap != null) {
                //最终展示的高宽需要比，原始的图片高宽要小。
                var finalWidth = 0
                var finalHeight = 0
                // A 600x400 target gives ratios 1.75 and 3.71, so the crop is 1050 wide and 1050 /
                // 600 × 400 = 700 high, then scaled to 600x400.
                if (markW * 1F / width > markH * 1F / height) {
                    // 重新生成的水印的宽需要小些
                    finalWidth = (markH * 1F / height * width).toInt()
                    finalHeight = markH
                } else {
                    finalWidth = markW
                    finalHeight = (markW * 1F / width * height).toInt()
                }

                bitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, finalWidth, finalHeight)
                bitmap = BitmapEngine.zoomImgWithWidthAndHeight(bitmap, width, height)
                return bitmap
            }
        }
        return null
    }
}
