package bitmap

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Writes pictures to files and compresses them to bytes. A path ending in ".png" is written as
 * PNG, any other as JPEG. The save functions answer 0 when the file was written and -1 when not.
 */
object BitmapSaver {
    const val SUCCESS = 0
    const val FAILURE = -1

    private const val DEFAULT_QUALITY = 90
    private const val HIGH_QUALITY = 100

    @JvmStatic
    @JvmOverloads
    fun saveBitmap(path: String, bitmap: Bitmap, quality: Int = DEFAULT_QUALITY): Int {
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            val format = if (path.endsWith(".png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val written = FileOutputStream(file).use { bitmap.compress(format, quality, it) }
            if (written) SUCCESS else FAILURE
        } catch (e: Exception) {
            FAILURE
        }
    }

    @JvmStatic
    fun save(path: String, bitmap: Bitmap): Int = saveBitmap(path, bitmap)

    @JvmStatic
    fun saveBitmapHighQuality(path: String, bitmap: Bitmap): Int = saveBitmap(path, bitmap, HIGH_QUALITY)

    /** Writes picture bytes (already encoded) as they are. */
    @JvmStatic
    fun save(path: String, data: ByteArray): Int {
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            file.writeBytes(data)
            SUCCESS
        } catch (e: Exception) {
            FAILURE
        }
    }

    /** Writes a Base64-encoded picture; an empty or broken one is not written. */
    @JvmStatic
    fun saveBase64(path: String, base64: String): Int {
        if (base64.isEmpty()) return FAILURE
        val data = try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return FAILURE
        }
        return save(path, data)
    }

    /** The picture as JPEG bytes, or null when it can't be compressed. */
    @JvmStatic
    @JvmOverloads
    fun compressToBytes(bitmap: Bitmap, quality: Int = DEFAULT_QUALITY): ByteArray? {
        val out = ByteArrayOutputStream()
        return if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) out.toByteArray() else null
    }
}
