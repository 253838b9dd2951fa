/*
 * Base class for processors that read an image from an ImageSrc given as a file path, an in-memory
 * Bitmap or encoded bytes. Subclasses supply getSrc and the four processing operations. The shared
 * helpers switch on src.type to measure or decode the image whatever form it came in.
 */
package com.lornera.comp_imageprocess.limiter.core

import android.graphics.Bitmap
import android.util.Size
import app.image.BitmapLoader
import app.imageprocess.ImageEngine2
import com.blankj.utilcode.util.FileUtils
import payload.BitmapPayload
import payload.ByteArrayPayload
import payload.ValuePayload

abstract class ImageProcessor(
    src: ImageSrc,
) {
    abstract fun getSrc(): ImageSrc

    val src: ImageSrc
        @JvmName("src") get() = getSrc()

    fun getFileSize(file: String): Long {
        return FileUtils.getFileLength(file)
    }

    fun getByteArraySize(byteArray: ByteArray): Long {
        return byteArray.size.toLong()
    }

    /**
     * Recomputed on each read: PATH and BYTE_ARRAY go through ImageEngine2 every time, while
     * BITMAP takes width and height directly.
     */
    val imageSize: Size
        get() = when(src.type) {
            ImageSrc.Type.PATH -> ImageEngine2.getImageSize(src.path)
            ImageSrc.Type.BITMAP -> Size(src.bitmap.width, src.bitmap.height)
            ImageSrc.Type.BYTE_ARRAY -> ImageEngine2.getImageSizeFromBytes(src.bytes)
        }

    fun loadBitmap(): Bitmap? {
        return when(src.type) {
            ImageSrc.Type.PATH -> BitmapLoader.decodeFile(src.path)
            // Returns the source bitmap itself rather than a decoded copy, so the caller shares it
            // with src.
            ImageSrc.Type.BITMAP -> src.bitmap
            ImageSrc.Type.BYTE_ARRAY -> BitmapLoader.decodeBytes(src.bytes)
        }
    }

    abstract fun isProcessable(): Boolean
    abstract fun createResult(): BitmapPayload?
    abstract fun createExtraResult(): ByteArrayPayload?
    abstract fun save(savePath: String): ValuePayload?
}
