/*
 * Reads EXIF focal length and orientation through ExifInterface from a file path or byte array,
 * opening and closing one stream per call. Every public method catches any failure and returns 0f
 * or false instead.
 */
package app.image.exif

import androidx.exifinterface.media.ExifInterface
import com.blankj.utilcode.util.ConvertUtils
import java.io.FileInputStream
import java.io.InputStream

object ExifUtils {
    /**
     * Parses the rational focal-length text, e.g. "35/10" gives 3.5; a missing tag or fewer than
     * two parts throws inside runCatching and yields 0f.
     */
    fun readFocalLengthFraction(file: String): Float {
        return runCatching {
            val fraction = checkNotNull(FileInputStream(file).use {
                ExifInterface(it).getAttribute(ExifInterface.TAG_FOCAL_LENGTH)
            })
            val split = fraction.split("/").dropLastWhile { it.isEmpty() }
            check(split.size > 1)
            val up = split[0].toFloat()
            val down = split[1].toFloat()
            up / down
        }.getOrDefault(0f)
    }


    /**
     * Reads the 35mm-equivalent focal length; an absent tag or non-numeric text gives 0f.
     */
    fun readFocalLength(file: String): Float {
        return kotlin.runCatching {
            FileInputStream(file).use {
                ExifInterface(it).getAttribute(ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM)
            }?.toFloat()
        }
            .getOrNull() ?: 0f
    }

    private fun needsRotation(inputStream: InputStream): Boolean {
        val ei = ExifInterface(inputStream)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Values 2 through 8 cover every flip, transpose and rotation; a missing tag defaults to
        // normal (1), which returns false.
        return (orientation in ExifInterface.ORIENTATION_FLIP_HORIZONTAL..ExifInterface.ORIENTATION_ROTATE_270)
    }

    fun needsRotationFromFile(file: String): Boolean {
        return kotlin.runCatching {
            FileInputStream(file).use {
                needsRotation(it)
            }
        }.getOrDefault(false)
    }

    fun needsRotationFromBytes(byteArray: ByteArray): Boolean {
        return kotlin.runCatching {
            ConvertUtils.bytes2InputStream(byteArray).use {
                needsRotation(it)
            }
        }.getOrDefault(false)
    }
}
