/*
 * Holds thumbnail bytes for a shared link and compares them by content. The factory decodes a
 * drawable in two passes. The first pass reads only its size; the second decodes it downsampled
 * and re-encodes it as JPEG at quality 85.
 */
package share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import java.io.ByteArrayOutputStream

/**
 * 分享缩略图
 */
data class ShareThumbImage(
    val thumbData: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareThumbImage) return false
        if (!thumbData.contentEquals(other.thumbData)) return false
        return true
    }

    override fun hashCode(): Int = thumbData.contentHashCode()

    companion object ThumbFactory {
        private const val THUMB_SIZE = 256

        fun fromResource(context: Context, @DrawableRes res: Int): ShareThumbImage {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeResource(context.resources, res, options)
            var sample = 1
            // Doubles the sample until the longer side divided by it is at most THUMB_SIZE. For
            // example, 1000x600 gives 500, then 250, so the sample is 4 and the bitmap is about
            // 250x150.
            while (maxOf(options.outWidth, options.outHeight) / sample > THUMB_SIZE) sample *= 2
            options.inSampleSize = sample
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeResource(context.resources, res, options)
                .let {
                    ByteArrayOutputStream().use { stream ->
                        it.compress(Bitmap.CompressFormat.JPEG, 85, stream)
                        // Recycling after compression frees the bitmap's pixels, since the JPEG is
                        // already in the stream.
                        it.recycle()
                        ShareThumbImage(stream.toByteArray())
                    }
                }
        }
    }
}
