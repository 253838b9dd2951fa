/*
 * Accepts an image unchanged when its encoded size is at most MAX_BYTES and its longest side at
 * most MAX_DIMENSION. Otherwise it re-encodes the image to bytes that aim to meet both limits.
 * createExtraResult loads the bitmap, shrinks it with scaleDown, then compresses at falling
 * quality, testing each encoding with isWithinLimits until one fits or the quality floor is
 * reached. save writes those same bytes to a file. Bitmap output is not offered, and failures
 * inside the checks and the encoding loop end as false or null through runCatching.
 */
package app.idphoto

import android.graphics.Bitmap
import android.util.Size
import bitmap.BitmapSaver
import app.imageprocess.ImageEngine2
import app.ranges.LongUtils
import com.lornera.comp_imageprocess.limiter.core.ImageProcessor
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import payload.BitmapPayload
import payload.ByteArrayPayload
import payload.ValuePayload
import java.io.FileOutputStream

/**
 * Limits the input to 1 MB and 3072px on the longest side.
 */
class FilterInputLimiter(src: ImageSrc) : ImageProcessor(src) {

    companion object {
        const val MAX_BYTES = 1024L * 1024L
        const val MAX_DIMENSION = 3072
        const val QUALITY_START = 70
        const val QUALITY_STEP = 10
        const val MIN_QUALITY = 10
    }

    private val source = src

    override fun getSrc(): ImageSrc = source

    override fun isProcessable(): Boolean {
        // isWithinLimits throws when the source has neither path nor bytes or when its size is
        // unreadable, and that is reported here as not processable.
        return runCatching { isWithinLimits(src) }.getOrDefault(false)
    }

    override fun createResult(): BitmapPayload? {
        throw IllegalStateException("This strategy doesn't support output bitmap")
    }

    override fun createExtraResult(): ByteArrayPayload? {
        return runCatching {
            val bitmap = loadBitmap() ?: throw IllegalStateException("Required value was null.")
            val scaledBitmap = scaleDown(bitmap)
            var quality = QUALITY_START
            var bytes = BitmapSaver.compressToBytes(scaledBitmap, quality)
            while (bytes != null) {
                val candidate = ImageSrc(bytes)
                // Quality runs 70, 60, ... 10. At 10 the second test holds, so the quality-10
                // encoding is kept even if it is still too large.
                if (isWithinLimits(candidate) || quality < MIN_QUALITY + QUALITY_STEP) {
                    break
                }
                quality -= QUALITY_STEP
                bytes = BitmapSaver.compressToBytes(scaledBitmap, quality)
            }
            if (bytes == null) null else ByteArrayPayload(bytes, quality)
        }.getOrNull()
    }

    override fun save(savePath: String): ValuePayload? {
        val extra = createExtraResult() ?: return null
        val success = runCatching {
            FileOutputStream(savePath).use { it.write(extra.data) }
        }.isSuccess
        // The payload carries the compression quality taken from the byte result, not the save
        // path.
        return if (success) ValuePayload(extra.extra) else null
    }

    fun isWithinLimits(image: ImageSrc): Boolean {
        require(image.hasBytes() || image.hasPath())
        val size = when (image.type) {
            ImageSrc.Type.PATH -> ImageEngine2.getImageSize(image.path)
            ImageSrc.Type.BYTE_ARRAY -> ImageEngine2.getImageSizeFromBytes(image.bytes)
            else -> Size(-1, -1)
        }
        check(size.width > 0 && size.height > 0)
        val maxSide = LongUtils.maxSide(size.width, size.height)
        val fileSize = when (image.type) {
            ImageSrc.Type.PATH -> getFileSize(image.path)
            ImageSrc.Type.BYTE_ARRAY -> getByteArraySize(image.bytes)
            else -> -1L
        }
        check(fileSize > 0L)
        return fileSize <= MAX_BYTES && maxSide <= MAX_DIMENSION
    }

    fun scaleDown(bitmap: Bitmap): Bitmap {
        // The bitmap is returned as is only when both sides are under 3072. 4000x3000 becomes 3072
        // by 3072*3000/4000 = 2304, using integer division.
        if (bitmap.width < MAX_DIMENSION && bitmap.height < MAX_DIMENSION) return bitmap
        val ratio = if (bitmap.width > bitmap.height) {
            MAX_DIMENSION to MAX_DIMENSION * bitmap.height / bitmap.width
        } else {
            MAX_DIMENSION * bitmap.width / bitmap.height to MAX_DIMENSION
        }
        return Bitmap.createScaledBitmap(bitmap, ratio.first, ratio.second, true)
    }
}
