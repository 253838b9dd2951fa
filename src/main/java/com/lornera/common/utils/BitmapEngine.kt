/*
 * Resizes Android bitmaps and reads image sizes, with no shared state between calls. Each resize
 * builds a Matrix scale and passes it to Bitmap.createBitmap with filtering, which returns a new
 * bitmap. The public compressLannoVanImage chooses the ratios that feed its private overload.
 * getWidthHeight combines header bounds, EXIF tags and EXIF orientation.
 */
package com.lornera.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import com.blankj.utilcode.util.ImageUtils
import java.io.IOException
import kotlin.math.sqrt

object BitmapEngine {

    /**
     * Shrinks only when both sides exceed their limits, the long side over 1960 and the short side
     * over 1400; otherwise the same bitmap is returned. Example: 3000x1000 fails the short-side
     * test and is returned unchanged.
     */
    fun compressLannoVanImage(image: Bitmap): Bitmap? {
        val sourceWidth = image.width
        val sourceHeight = image.height
        return if (sourceWidth >= sourceHeight && sourceWidth > 1960 * 1 && sourceHeight > 1400 * 1) {
            compressLannoVanImage(image, 1400f / (sourceHeight * 1f), 1960f / (sourceWidth * 1f))
        } else if (sourceWidth < sourceHeight && sourceHeight > 1960 * 1 && sourceWidth > 1400 * 1) {
            compressLannoVanImage(image, 1400f / (sourceWidth * 1f), 1960f / (sourceHeight * 1f))
        } else {
            image
        }
    }

    /**
     * 纠正后图片压缩
     *
     * @param image       待压缩的图像
     */
    private fun compressLannoVanImage(image: Bitmap, scaleShort: Float, scaleLong: Float): Bitmap? {
        val sourceWidth = image.width
        val sourceHeight = image.height
        // Taking the larger ratio lets one side land on its limit while the other stays at or
        // above its own, and the cap at 1.0 stops any enlarging. Example: 4000x2000 gives 0.7 and
        // 0.49, so scale 0.7 yields 2800x1400.
        val scale = 1.0.coerceAtMost(Math.max(scaleShort.toDouble(), scaleLong.toDouble())).toFloat()
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        var result: Bitmap?
        result = try {
            // An IllegalArgumentException from createBitmap becomes a null result.
            Bitmap.createBitmap(image, 0, 0, sourceWidth, sourceHeight, matrix, true)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return null
        }
        return result
    }


    /**
     * Returns {width, height} as the image is displayed. An empty path or a non-image gives {1,
     * 1}, and an IOException returns whatever was read so far, possibly {0, 0}.
     */
    fun getWidthHeight(imagePath: String): IntArray {
        if (TextUtils.isEmpty(imagePath)) {
            return intArrayOf(1, 1)
        }
        if (!ImageUtils.isImage(imagePath)) {
            return intArrayOf(1, 1)
        }
        var width = 0
        var height = 0
        var exifOrientation: Int
        try {
            //获取图片的旋转角度
            val ei = ExifInterface(imagePath!!)
            exifOrientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            val options = BitmapFactory.Options()
            // A bounds-only decode reads the header without allocating pixels; non-positive
            // results fall back to the EXIF width and length tags.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)
            width = options.outWidth
            height = options.outHeight
            if (height <= 0 || width <= 0) {
                width = ei.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
                height = ei.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return intArrayOf(width, height)
        }
        // Last resort: decode the full bitmap only to read its size, then recycle it.
        if (width <= 0 || height <= 0) {
            var bitmap: Bitmap? = null
            try {
                bitmap = BitmapFactory.decodeFile(imagePath)
                if (bitmap != null) {
                    width = bitmap.width
                    height = bitmap.height
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return intArrayOf(width, height)
            }
            try {
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 90 and 270 degree tags mean the stored pixels are sideways, so a 4000x3000 file tagged
        // ROTATE_90 returns {3000, 4000}.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270 || exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            val w = width
            width = height
            height = w
        }
        return intArrayOf(width, height)
    }

    /**
     * Bitmaps up to 25,000,000 pixels come back as they are. Larger ones are scaled by sqrt(limit
     * / pixels) so the area drops to about the limit. Example: 10000x5000 gives sqrt(0.5) ≈ 0.707,
     * about 7071x3535.
     */
    fun legalExportBitmapPixel(bt: Bitmap): Bitmap? {
        val legalPixel = 25000000
        if (bt.width * bt.height <= legalPixel) {
            return bt
        }
        val btPixel = bt.width * 1f * bt.height
        val scale = sqrt((legalPixel / btPixel).toDouble()).toFloat()
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        try {
            return Bitmap.createBitmap(bt, 0, 0, bt.width, bt.height, matrix, true)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 导出图像压缩
     *
     * @param bm        输入的原始图像
     */
    fun legalExportBitmapZoom(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (bm == null) {
            return null
        }
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth * 1.0f / width
        val scaleHeight = newHeight * 1.0f / height
        if (scaleWidth >= 1.0f && scaleHeight >= 1.0f) {
            return bm
        }
        val resizedBitmap: Bitmap
        val matrix = Matrix()
        // The smaller ratio fits the whole bitmap inside the box and keeps its aspect ratio.
        // Example: 2000x1000 into 1000x1000 gives 0.5 and 1.0, so the result is 1000x500.
        if (scaleHeight > scaleWidth) {
            matrix.postScale(scaleWidth, scaleWidth)
        } else {
            matrix.postScale(scaleHeight, scaleHeight)
        }
        resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
        return resizedBitmap
    }

    /**
     * 按宽高比例进行缩放
     */
    fun zoomImgAutomatic(origin: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (origin == null) {
            return null
        }
        val height = origin.height
        val width = origin.width

        //定位点与原点重合
        val scaleWidth = newWidth * 1f / width
        val scaleHeight = newHeight * 1f / height
        val matrix = Matrix()
        // This is the same fit as legalExportBitmapZoom but without the early return, so small
        // bitmaps are enlarged. The source is not recycled here.
        if (scaleHeight > scaleWidth) {
            matrix.postScale(scaleWidth, scaleWidth)
        } else {
            matrix.postScale(scaleHeight, scaleHeight)
        }
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
    }

    fun zoomImgWithWidth(origin: Bitmap?, newWidth: Int): Bitmap? {
        if (origin == null) {
            return null
        }
        val width = origin.width
        val height = origin.height
        val scaleWidth = newWidth * 1f / width
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleWidth)
        val bitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
        // Recycles the source unless createBitmap handed back that same instance, so callers must
        // not use origin afterwards.
        if (!origin.isRecycled && origin != bitmap) {
            origin.recycle()
        }
        return bitmap
    }

    /**
     * 按宽高比例进行缩放
     */
    fun zoomImgWithWidthAndHeight(origin: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (origin == null) {
            return null
        }
        val width = origin.width
        val height = origin.height
        val scaleWidth = newWidth * 1f / width
        val scaleHeight = newHeight * 1f / height
        val matrix = Matrix()
        // Separate x and y factors stretch the bitmap to exactly newWidth x newHeight, changing
        // its aspect ratio when the two ratios differ.
        matrix.postScale(scaleWidth, scaleHeight)
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
        if (!origin.isRecycled && origin != newBM) {
            origin.recycle()
        }
        return newBM
    }
}
