/*
 * Decodes bitmaps from bytes, files, streams and Base64 text, correcting EXIF orientation and, on
 * the scaled paths, fitting the result to a target box. A scaled decode reads only the image size,
 * picks an inSampleSize to decode a smaller bitmap, rotates or mirrors it, then rescales to the
 * exact size ScalerFactory computes. Stream, Base64 and Default variants funnel into decodeBytes
 * or decodeBytesSampled, while file paths have their own pair. Intermediate bitmaps are recycled
 * once a replacement exists.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.core.graphics.scale
import androidx.exifinterface.media.ExifInterface
import app.codec.decodeBase64
import app.imagesize.ImageSizeDecoder
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ConvertUtils
import com.taldetia.core.common.image.ScaleType
import sample.InSampleSizeCalculator
import scale.ScalerFactory
import java.io.InputStream

internal class DefaultBitmapLoaderEngine: BitmapLoaderEngine {
    override fun decodeBytes(byteArray: ByteArray): Bitmap? {
        // Decodes at full size; EXIF is read only after a successful decode, and a failed decode
        // yields null.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)?.let { decoded ->
            val orientation = readBytesOrientation(byteArray)
            applyOrientation(decoded, orientation)
        }
    }

    override fun decodeFile(filePath: String): Bitmap? {
        // The file is opened twice: once here to decode, then read completely into memory to find
        // its orientation.
        return BitmapFactory.decodeFile(filePath)?.let { decoded ->
            val orientation = readFileOrientation(filePath)
            applyOrientation(decoded, orientation)
        }
    }

    override fun decodeBase64(
        base64Str: String,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType,
    ): Bitmap? {
        // Invalid Base64 gives null instead of throwing; valid data follows the scaled path with
        // the same target and scale type.
        val bytes = base64Str.decodeBase64() ?: return null
        return decodeBytesScaled(bytes, targetWidth, targetHeight,scaleType)
    }

    //与decodeBytesSampled方法等价
    override fun decodeBytesScaled(
        byteArray: ByteArray,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType,
    ): Bitmap? {
        return decodeBytesSampled(byteArray, targetWidth, targetHeight, scaleType)
    }

    override fun decodeBytesSampled(
        byteArray: ByteArray,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType,
    ): Bitmap? {
        //只读取原图的尺寸
        val size = ImageSizeDecoder.getImageSizeFromBytes(byteArray) ?: return null

        //计算应压缩的比例
        val inSampleSize = InSampleSizeCalculator().calculate(
            size.width, size.height,
            targetWidth, targetHeight, scaleType
        )

        //根据压缩比例读取压缩后的图片到内存中
        val options = BitmapFactory.Options().apply {
            // The decoder subsamples by this factor, e.g. 4 turns a 4000×3000 image into about
            // 1000×750 before any further work.
            this.inSampleSize = inSampleSize
        }
        // Size probing can succeed on data the decoder still rejects, so a null here is also
        // returned as null.
        val decoded = BitmapFactory.decodeByteArray(
            byteArray, 0, byteArray.size,
            options
        ) ?: return null

        //旋转图像
        val orientation = readBytesOrientation(byteArray)
        // Orientation is fixed before the final scale so the target size comes from displayed
        // dimensions: a 1000×750 bitmap tagged ROTATE_90 becomes 750×1000 first.
        val oriented = applyOrientation(decoded, orientation)

        //根据缩放比例，对图片精准缩放
        val targetSize = ScalerFactory().scale(oriented.width, oriented.height, targetWidth, targetHeight, scaleType)
        val scaled = oriented.scale(targetSize.width, targetSize.height, filter = true)
        // The scaled bitmap can be the same object when the size is unchanged, so the intermediate
        // is recycled only when it differs.
        if (scaled != oriented) oriented.recycle()
        return scaled
    }

    override fun decodeStream(
        stream: InputStream,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType,
    ): Bitmap? {
        // The whole stream is buffered into memory and left open; closing it stays with the
        // caller.
        return decodeBytesSampled(stream.readBytes(), targetWidth, targetHeight, scaleType)
    }

    override fun decodeFileScaled(
        filePath: String,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType,
    ): Bitmap? {
        //只读取原图的尺寸
        val size = ImageSizeDecoder.getImageSizeFromPath(filePath) ?: return null

        //计算应压缩的比例
        val inSampleSize = InSampleSizeCalculator().calculate(
            size.width, size.height,
            targetWidth, targetHeight, scaleType
        )

        //根据压缩比例读取压缩后的图片到内存中
        val options = BitmapFactory.Options().apply {
            this.inSampleSize = inSampleSize
        }
        // Same sequence as decodeBytesSampled, but size, pixels and EXIF are each read from the
        // path separately.
        val decoded = BitmapFactory.decodeFile(filePath, options) ?: return null

        //旋转图像
        val orientation = readFileOrientation(filePath)
        val oriented = applyOrientation(decoded, orientation)

        //根据缩放比例，对图片精准缩放
        val targetSize = ScalerFactory().scale(oriented.width, oriented.height, targetWidth, targetHeight, scaleType)
        val scaled = oriented.scale(targetSize.width, targetSize.height, filter = true)
        if (scaled != oriented) oriented.recycle()
        return scaled
    }

    override fun decodeBytesDefault(byteArray: ByteArray): Bitmap? {
        return decodeBytes(byteArray)
    }

    override fun decodeStreamDefault(stream: InputStream): Bitmap? {
        return decodeBytes(stream.readBytes())
    }

    override fun decodeBase64Default(base64Str: String): Bitmap? {
        val bytes = base64Str.decodeBase64() ?: return null
        return decodeBytesDefault(bytes)
    }

    /**
     * 根据图片方向对图片进行翻转处理
     */
    fun applyOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix() // 初始化 Matrix 用于保存各项转换

        // ORIENTATION_NORMAL and any unknown value return the input untouched, with no copy made.
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> return bitmap // 正常无需处理，直接返回
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f) // 水平翻转
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f) // 旋转 180 度
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f) // 垂直翻转
            ExifInterface.ORIENTATION_TRANSPOSE -> { // 沿左上右下斜线翻转
                matrix.postScale(-1f, 1f) // 先水平翻转
                matrix.postRotate(270f) // 再向左旋转 90 度
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f) // 顺时针旋转 90 度
            ExifInterface.ORIENTATION_TRANSVERSE -> {  // 沿右上左下的斜线翻转
                matrix.postScale(-1f, 1f) // 先水平翻转
                matrix.postRotate(90f) // 再向右转 90 度
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f) // 逆时针旋转 90度
            else -> return bitmap
        }

        if (matrix.isIdentity) return bitmap
        // createBitmap writes the transformed pixels into a bitmap sized to their bounds; the
        // input is then recycled, so callers must use only the returned bitmap.
        val oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        if (oriented !== bitmap) {
            bitmap.recycle()
        }
        return oriented
    }

    fun readExifOrientation(stream: InputStream): Int {
        val exif = ExifInterface(stream)
        // A missing orientation tag counts as ORIENTATION_NORMAL, which leaves the bitmap
        // unchanged.
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }

    fun readFileOrientation(filePath: String): Int {
        val bytes = FileIOUtils.readFile2BytesByStream(filePath)
        // If the read gives null, the !! throws NullPointerException rather than falling back to a
        // default orientation.
        return readBytesOrientation(bytes!!)
    }

    fun readBytesOrientation(byteArray: ByteArray): Int {
        // use closes the in-memory stream after the EXIF read, even if parsing throws.
        return ConvertUtils.bytes2InputStream(byteArray).use { readExifOrientation(it!!) }
    }
}
