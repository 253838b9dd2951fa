/*
 * Checks whether a path or byte-array image is at most 1 MiB, and otherwise re-encodes it into
 * bytes that fit. isWithinSizeLimit is shared by isProcessable and the compression loop, so the
 * same dimension and byte-count checks apply to the source and to each attempt. The loaded bitmap
 * is compressed at falling quality until the bytes fit. save writes those bytes to a file and
 * returns the quality that was used. Bitmap output is not supported.
 */
package app.idphoto

import android.util.Size
import bitmap.BitmapSaver
import app.imageprocess.ImageEngine2
import com.lornera.comp_imageprocess.limiter.core.ImageProcessor
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import payload.BitmapPayload
import payload.ByteArrayPayload
import payload.ValuePayload
import java.io.FileOutputStream

/**
 * 证件照输入限制处理器。
 * 负责判断原图是否满足大小限制，并在需要时压缩为限制体积内的 bytes。
 */
internal class IdPhotoInputLimiter(private val source: ImageSrc) : ImageProcessor(source) {
    override fun getSrc(): ImageSrc = source

    /**
     * Any failure in the check, such as an unsupported source type, unreadable dimensions or a
     * zero size, gives false instead of throwing.
     */
    override fun isProcessable(): Boolean =
        runCatching { isWithinSizeLimit(getSrc()) }.getOrDefault(false)

    override fun createResult(): BitmapPayload? {
        throw IllegalStateException("This strategy doesn't support output bitmap")
    }

    /**
     * Quality starts at 70 and drops by 10 per attempt. If every attempt is too large, the loop
     * tries 70, 60, …, 20 and then 10. Since 10 < 20, the bytes at quality 10 are returned even
     * though they are over the limit. A null from compressToBytes ends the loop with a null
     * result, and any exception also gives null.
     */
    override fun createExtraResult(): ByteArrayPayload? {
        return runCatching {
            val bitmap = checkNotNull(loadBitmap())
            var quality = initialQuality
            var compressedBytes = BitmapSaver.compressToBytes(bitmap, quality)
            var extraResult: ByteArrayPayload? = null

            // 逐步降低压缩质量，直到满足体积限制或质量已降到下限。
            while (compressedBytes != null) {
                val currentBytes = compressedBytes
                val withinLimit = isWithinSizeLimit(ImageSrc(currentBytes))
                // The lower bound makes the last attempt final, so the loop cannot push the
                // quality below minQuality.
                if (withinLimit || quality < minQuality + qualityStep) {
                    extraResult = ByteArrayPayload(currentBytes, quality)
                    break
                }
                quality -= qualityStep
                compressedBytes = BitmapSaver.compressToBytes(bitmap, quality)
            }
            extraResult
        }.getOrNull()
    }

    override fun save(savePath: String): ValuePayload? {
        // This call compresses again, so save does not reuse any earlier createExtraResult output.
        val result = createExtraResult() ?: return null
        val writeResult = runCatching {
            FileOutputStream(savePath).use { fos ->
                fos.write(result.data)
            }
        }
        // The returned payload carries the quality used, or it is null when compression or the
        // write failed.
        return if (writeResult.isSuccess) ValuePayload(result.extra) else null
    }

    /**
     * The require and check calls throw instead of returning false, so callers must wrap this
     * method in runCatching. Only images with positive width, height and byte count are compared,
     * and the comparison is inclusive.
     */
    private fun isWithinSizeLimit(image: ImageSrc): Boolean {
        require(image.type == ImageSrc.Type.PATH || image.isByteArray)

        val size = when (image.type) {
            ImageSrc.Type.PATH -> ImageEngine2.getImageSize(image.path)
            ImageSrc.Type.BYTE_ARRAY -> ImageEngine2.getImageSizeFromBytes(image.byteArray)
            else -> Size(-1, -1)
        }
        check(size.width > 0 && size.height > 0)

        val fileSize = when (image.type) {
            ImageSrc.Type.PATH -> getFileSize(image.path)
            ImageSrc.Type.BYTE_ARRAY -> getByteArraySize(image.byteArray)
            else -> -1L
        }
        check(fileSize > 0)

        return fileSize <= maxFileBytes
    }

    companion object {
        /**
         * 1024 × 1024 = 1,048,576 bytes.
         */
        const val maxFileBytes = 1024 * 1024L
        const val initialQuality = 70
        const val minQuality = 10
        const val qualityStep = 10
    }
}
