/*
 * Reads image width and height from a stream, a file path or bytes without decoding the pixels.
 * When the EXIF orientation means the image is turned 90 or 270 degrees, or is transposed, width
 * and height are swapped. The nullable getters wrap the Result-returning decoders, which collect
 * every failure. Input that is not a valid image or that cannot be read becomes a failure, or null
 * in the getters.
 */
package app.imagesize

import android.graphics.BitmapFactory
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import com.blankj.utilcode.util.ConvertUtils
import java.io.IOException
import java.io.InputStream

/**
 * 统一提供图片尺寸读取能力。
 */
internal object ImageSizeDecoder {
    /**
     * 从输入流读取图片尺寸，读取失败时返回 null。
     */
    fun getImageSizeFromStream(stream: InputStream): Size? = decodeSizeFromStream(stream).getOrNull()

    /** 从本地文件路径读取图片尺寸，读取失败时返回 null。 */
    fun getImageSizeFromPath(imagePath: String): Size? = decodeSizeFromPath(imagePath).getOrNull()

    /** 从字节数组读取图片尺寸，读取失败时返回 null。 */
    fun getImageSizeFromBytes(byteArray: ByteArray): Size? = decodeSizeFromBytes(byteArray).getOrNull()

    /**
     * The stream is read to its end but not closed here, so the caller still owns it. A read error
     * is returned as a failure.
     */
    fun decodeSizeFromStream(stream: InputStream): Result<Size> {
        // Both the bounds decode and the EXIF read consume a stream, so read it once into memory.
        val bytes = runCatching { stream.readBytes() }.getOrElse { return Result.failure(it) }
        return decodeSizeFromBytes(bytes)
    }

    /**
     * The file is opened twice, once for bounds and once for EXIF.
     */
    fun decodeSizeFromPath(imagePath: String): Result<Size> {
        return decodeSize(
            decode = { BitmapFactory.decodeFile(imagePath, this) },
            readOrientation = { readExifOrientationFromPath(imagePath) }
        )
    }

    fun decodeSizeFromBytes(byteArray: ByteArray): Result<Size> {
        return decodeSize(
            decode = { BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, this) },
            readOrientation = { readExifOrientationFromBytes(byteArray) }
        )
    }

    /**
     * 这里只解析 bounds，不创建 Bitmap。
     * 尺寸校验通过后再按 EXIF 方向调整宽高。
     */
    private inline fun decodeSize(
        decode: BitmapFactory.Options.() -> Unit,
        readOrientation: () -> Int
    ): Result<Size> {
        // runCatching turns a failed check and an IOException from the EXIF read into a failed
        // Result.
        return runCatching {
            val options = BitmapFactory.Options().apply {
                // With this flag set, decoding fills in only outWidth and outHeight. These are -1
                // when the input cannot be decoded, which the check below rejects.
                inJustDecodeBounds = true
            }
            options.decode()
            val decodedSize = Size(options.outWidth, options.outHeight)

            check(decodedSize.width > 0 && decodedSize.height > 0)
            // Orientation is read only after the bounds are valid, so the EXIF read is skipped for
            // images that are not valid.
            applyOrientation(decodedSize, readOrientation())
        }
    }

    /**
     * For example, a raw size of 4000×3000 with ROTATE_90 becomes 3000×4000. Plain flips and
     * 180-degree turns keep the raw size.
     */
    private fun applyOrientation(rawSize: Size, orientation: Int): Size {
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_ROTATE_270,
            ExifInterface.ORIENTATION_TRANSPOSE,
            ExifInterface.ORIENTATION_TRANSVERSE -> Size(rawSize.height, rawSize.width)

            else -> rawSize
        }
    }

    /**
     * A missing orientation tag reads as ORIENTATION_NORMAL, which leaves the size unchanged.
     */
    @Throws(IOException::class)
    fun readExifOrientation(inputStream: InputStream): Int {
        return ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }

    @Throws(IOException::class)
    fun readExifOrientationFromPath(filePath: String): Int {
        return ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }

    @Throws(IOException::class)
    fun readExifOrientationFromBytes(byteArray: ByteArray): Int {
        // The temporary stream is closed by use after the orientation is read.
        return ConvertUtils.bytes2InputStream(byteArray).use(::readExifOrientation)
    }
}
