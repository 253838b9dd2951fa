/*
 * Exposes a single process-wide BitmapLoaderEngine whose calls are all forwarded unchanged to the
 * replaceable engine field, so callers keep one entry point while the decoding strategy can be
 * swapped. Results, nulls and exceptions come straight from the current engine; BitmapLoader adds
 * no caching, checks or defaults of its own.
 */
package app.image

import android.graphics.Bitmap
import com.taldetia.core.common.image.ScaleType
import java.io.InputStream

object BitmapLoader : BitmapLoaderEngine {
    /**
     * Read afresh on each call, so assigning a new engine redirects all later decodes; it starts
     * as DefaultBitmapLoaderEngine, so no setup is needed.
     */
    var engine: BitmapLoaderEngine = DefaultBitmapLoaderEngine()

    override fun decodeBytes(byteArray: ByteArray): Bitmap? {
        return engine.decodeBytes(byteArray)
    }

    override fun decodeFile(filePath: String): Bitmap? {
        return engine.decodeFile(filePath)
    }

    /**
     * Omitting scaleType here still compiles, because the override inherits the interface default,
     * CENTER_INSIDE.
     */
    override fun decodeBase64(
        base64Str: String,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType
    ): Bitmap? {
        return engine.decodeBase64(base64Str, targetWidth, targetHeight, scaleType)
    }

    override fun decodeBytesScaled(
        byteArray: ByteArray,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType
    ): Bitmap? {
        // This forwards to the engine's own decodeBytesScaled.
        return engine.decodeBytesScaled(byteArray, targetWidth, targetHeight, scaleType)
    }

    override fun decodeBytesSampled(
        byteArray: ByteArray,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType
    ): Bitmap? {
        return engine.decodeBytesSampled(byteArray, targetWidth, targetHeight, scaleType)
    }

    override fun decodeStream(
        stream: InputStream,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType
    ): Bitmap? {
        // Whether the stream is consumed or closed depends on the engine; the default one reads it
        // fully and leaves it open.
        return engine.decodeStream(stream, targetWidth, targetHeight, scaleType)
    }

    override fun decodeFileScaled(
        filePath: String,
        targetWidth: Int,
        targetHeight: Int,
        scaleType: ScaleType
    ): Bitmap? {
        return engine.decodeFileScaled(filePath, targetWidth, targetHeight, scaleType)
    }

    override fun decodeBytesDefault(byteArray: ByteArray): Bitmap? {
        return engine.decodeBytesDefault(byteArray)
    }

    override fun decodeStreamDefault(stream: InputStream): Bitmap? {
        return engine.decodeStreamDefault(stream)
    }

    override fun decodeBase64Default(base64Str: String): Bitmap? {
        return engine.decodeBase64Default(base64Str)
    }
}
