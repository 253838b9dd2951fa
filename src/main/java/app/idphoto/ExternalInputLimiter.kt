/*
 * Decides whether an image source can be used as it is, meaning no EXIF rotation is pending and
 * neither side exceeds MAX_SIDE. Otherwise it produces a bounded copy as a bitmap, compressed
 * bytes or a saved file. Every output method first calls loadBitmap2. That method decodes PATH and
 * BYTE_ARRAY sources through BitmapLoader's scaled decoders, or shrinks a BITMAP source in
 * proportion. createExtraResult and save pass the loaded bitmap to releaseBitmap once they are
 * done with it, while createResult hands it to the caller.
 */
package app.idphoto

import android.graphics.Bitmap
import app.image.BitmapLoader
import bitmap.BitmapSaver
import app.image.exif.ExifUtils
import com.lornera.comp_imageprocess.limiter.core.ImageProcessor
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import payload.BitmapPayload
import payload.ByteArrayPayload
import payload.ValuePayload

/**
 * Limits the input to 5000px on each side without changing the aspect ratio.
 */
class ExternalInputLimiter(
    src: ImageSrc
) : ImageProcessor(src) {

    companion object {
        const val MAX_SIDE = 5000
    }

    private val source = src

    override fun getSrc(): ImageSrc = source

    override fun isProcessable(): Boolean {
        // A BITMAP source is already decoded and has no EXIF data to read here, so it is treated
        // as needing no rotation.
        val needsRotation = when (src.type) {
            ImageSrc.Type.PATH -> ExifUtils.needsRotationFromFile(src.path)
            ImageSrc.Type.BYTE_ARRAY -> ExifUtils.needsRotationFromBytes(src.bytes)
            ImageSrc.Type.BITMAP -> false
        }
        return !needsRotation && imageSize.width <= MAX_SIDE && imageSize.height <= MAX_SIDE
    }

    override fun createResult(): BitmapPayload? {
        val bitmap = loadBitmap2() ?: return null
        return BitmapPayload(bitmap, null)
    }

    override fun createExtraResult(): ByteArrayPayload? {
        val bitmap = loadBitmap2() ?: return null
        val data = BitmapSaver.compressToBytes(bitmap)
        // Released before the null check, so the bitmap is freed whether or not compression
        // succeeded.
        releaseBitmap(bitmap)
        if (data == null) return null
        return ByteArrayPayload(data, null)
    }

    override fun save(savePath: String): ValuePayload? {
        val bitmap = loadBitmap2() ?: return null
        val ok = BitmapSaver.saveBitmap(savePath, bitmap)
        releaseBitmap(bitmap)
        return if (ok == 0) ValuePayload(savePath) else null
    }

    fun loadBitmap2(): Bitmap? {
        if (src.type == ImageSrc.Type.PATH) {
            return BitmapLoader.decodeFileScaled(src.path, MAX_SIDE, MAX_SIDE)
        }
        if (src.type == ImageSrc.Type.BYTE_ARRAY) {
            return BitmapLoader.decodeBytesScaled(src.bytes, MAX_SIDE, MAX_SIDE)
        }
        if (src.type != ImageSrc.Type.BITMAP) return null

        val bitmap = src.bitmap
        if (bitmap.width <= MAX_SIDE && bitmap.height <= MAX_SIDE) return bitmap

        // The longer side sets the factor: 8000x6000 gives 5000/8000 = 0.625 and a 5000x3750
        // result, with toInt truncating any fraction.
        val scale = MAX_SIDE.toFloat() / (if (bitmap.width > bitmap.height) bitmap.width else bitmap.height)
        val scaled = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).toInt(),
            (bitmap.height * scale).toInt(),
            true
        )
        if (scaled != bitmap && !src.ownsBitmap) {
            bitmap.recycle()
        }
        return scaled
    }

    fun releaseBitmap(bitmap: Bitmap) {
        // Only bitmaps the source owns are recycled, and never the source's own bitmap instance,
        // so an unscaled result returned straight from the source is left alone.
        if (src.ownsBitmap && bitmap != src.bitmap) {
            bitmap.recycle()
        }
    }
}
