/*
 * Resizes, compresses, rotates and inspects image files on disk, returning the output path on
 * success and an empty string on failure. Size and validity checks decode only the image bounds
 * through BitmapFactory, and failures there become Size(0, 0) or false instead of exceptions.
 * compressImage copies a file unchanged when it already fits and needs no EXIF rotation; otherwise
 * it decodes a scaled bitmap and re-encodes it. compressToLimit calls compressImage repeatedly,
 * and limitLongSide hands its work to scaleAndSave. The object holds no state between calls.
 */
package app.imageprocess

import android.graphics.BitmapFactory
import android.util.Size
import app.image.BitmapLoader
import bitmap.BitmapSaver
import app.image.exif.ExifUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.PathUtils
import java.io.File
import java.io.FileInputStream

object ImageEngine2 {

    fun scaleAndSave(
        path: String,
        newPath: String,
        quality: Int,
        newWidth: Int,
        newHeight: Int
    ): String {
        // A null scaled bitmap or a nonzero save code both give an empty string, so callers test
        // for "" rather than null.
        val bitmap = BitmapEngine.zoomImgAutomatic(
            ImageUtils.getBitmap(path),
            newWidth, newHeight
        )
        if (bitmap != null) {
            val ret = BitmapSaver.saveBitmap(newPath, bitmap, quality)
            if (ret == 0) {
                return newPath
            }
        }
        return ""
    }

    fun getExifValues(path: String): FloatArray {
        // Index 0 holds the focal length fraction and index 1 the focal length, each read from the
        // file by a separate call.
        val res_local = FloatArray(2)
        res_local[0] = ExifUtils.readFocalLengthFraction(path)
        res_local[1] = ExifUtils.readFocalLength(path)
        return res_local
    }


    /**
     * Only outWidth and outHeight are filled, so no pixel data is decoded; a missing file throws
     * in FileInputStream and is mapped to Size(0, 0).
     */
    fun getImageSize(file: String): Size = runCatching {
        BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { opts ->
            FileInputStream(file).use { fis -> BitmapFactory.decodeStream(fis, null, opts) }
        }.let { opts ->
            Size(opts.outWidth, opts.outHeight)
        }
    }.getOrElse { Size(0, 0) }

    fun getImageSizeFromBytes(byteArray: ByteArray): Size = runCatching {
        BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { opts ->
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, opts)
        }.let { opts ->
            Size(opts.outWidth, opts.outHeight)
        }
    }.getOrElse { Size(0, 0) }

    fun compressImage(
        srcImagePath: String,
        dstImagePath: String,
        quality: Int,
        maxWidth: Int,
        maxHeight: Int
    ): String {
        // Rotation is checked first so that a file needing EXIF rotation is never copied verbatim,
        // even when it fits the bounds.
        var rotate = false
        if (ExifUtils.needsRotationFromFile(srcImagePath)) rotate = true
        getImageSize(srcImagePath).let { size ->
            if (size.width <= maxWidth && size.height <= maxHeight && !rotate) {
                val srcFile = File(srcImagePath)
                val targetFile = File(dstImagePath)
                // When source and target are the same file, the content is already in place, so no
                // copy is made.
                if (srcFile.absolutePath == targetFile.absolutePath) {
                    return dstImagePath
                }
                // An exception during the copy counts as a failed copy and yields "".
                return runCatching { LibFileUtils.copy(srcImagePath, dstImagePath) }
                    .getOrDefault(false)
                    .let { if (it) dstImagePath else "" }
            }
        }
        val bitmap = BitmapLoader.decodeFileScaled(srcImagePath, maxWidth, maxHeight)
            ?: return ""
        val ret = BitmapSaver.saveBitmap(dstImagePath, bitmap, quality)
        // The bitmap is recycled whatever the save returned, so it must not be used after this
        // line.
        bitmap.recycle()
        return if (ret == 0) dstImagePath else ""
    }

    /**
     * A null path is rejected without touching the disk; a file is valid only when both decoded
     * sides are positive.
     */
    fun isValidImageFile(file: String?): Boolean = file != null && runCatching {
        BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { opts ->
            FileInputStream(file).use { fis -> BitmapFactory.decodeStream(fis, null, opts) }
        }
    }.getOrNull()?.let { it.outWidth > 0 && it.outHeight > 0 } ?: false

    fun isValidImageBytes(byteArray: ByteArray): Boolean = runCatching {
        BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { opts ->
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, opts)
        }
    }.getOrNull()?.let { it.outWidth > 0 && it.outHeight > 0 } ?: false

    /*
        wh: integer array: [width, height]
     */
    fun isExtremeAspectRatio(wh: IntArray?): Boolean {
        // Integer division means the ratio must reach 6:1: 1200x200 gives 6 and is extreme, while
        // 1100x200 gives 5 and is not. A side of exactly 1 always returns false.
        return (wh != null &&
                wh.size == 2 &&
                wh[0] != 1 &&
                wh[1] != 1 &&
                (wh[0] > wh[1] && wh[0] / wh[1] > 5 ||
                        wh[1] > wh[0] && wh[1] / wh[0] > 5))
    }

    fun isNumeric(text: String): Boolean {
        // Matches an optional minus, digits and an optional fraction with at least one digit:
        // "-3.5" and "42" pass, while "3." and "+1" fail.
        return text.matches("-?\\d+(\\.\\d+)?".toRegex())
    }

    fun compressToLimit(path: String): String {
        var fileSize = FileUtils.getFileSize(path)
        val originSize = BitmapEngine.getWidthHeight(path)
        // Missing dimensions or a side of exactly 1 yield "" before anything is copied.
        if (originSize == null ||
            originSize.size != 2 ||
            originSize[0] == 1 ||
            originSize[1] == 1
        ) {
            return ""
        }
        var tmpPicName: String = NameUtils.getSharePathName(NameUtils.getDocName() + ".jpg")
        // The loop runs only when LibFileUtils.copy succeeds; a file already within 2 MiB is returned under
        // the new name without re-encoding.
        if (LibFileUtils.copy(path, tmpPicName)) {
            val maxSize = 2 * 1024 * 1024L
            var factor = 0.90f
            var quality = 95
            var iter = true
            // Alternately shrink the dimensions and lower the quality until the file is small enough
            while (fileSize > maxSize && factor > 0.0f) {
                val newWidth = (originSize[0] * factor).toInt()
                val newHeight = (originSize[1] * factor).toInt()
                tmpPicName = compressImage(path, tmpPicName, quality, newWidth, newHeight)
                fileSize = FileUtils.getFileSize(tmpPicName)
                if (iter) factor -= 0.1f else if (quality > 75) quality -= 10
                iter = !iter
            }
        } else {
            return ""
        }
        return tmpPicName
    }

    fun limitLongSide(inPath: String, maxLoneSide: Int): String {
        // A limit below 1 disables resizing, and the input path is returned unchanged.
        if (maxLoneSide < 1) return inPath
        val sizes = ImageUtils.getSize(inPath)
        val imgWidth = sizes[0]
        val imgHeight = sizes[1]
        if (imgWidth <= maxLoneSide && imgHeight <= maxLoneSide) {
            return inPath
        }
        val newPath: String = PathUtils.genTempImagePath("temp")
        if (imgWidth >= imgHeight) {
            // The height is multiplied before dividing to keep precision: 4000x3000 with a limit
            // of 1000 gives 1000x750. coerceAtLeast(1) stops a very wide image from getting zero
            // height.
            return scaleAndSave(
                inPath,
                newPath,
                100,
                maxLoneSide,
                (maxLoneSide * imgHeight / imgWidth).coerceAtLeast(1)
            )
        } else {
            return scaleAndSave(
                inPath,
                newPath,
                100,
                (maxLoneSide * imgWidth / imgHeight).coerceAtLeast(1),
                maxLoneSide
            )
        }
    }

    fun rotateImage(path: String, degrees: Int, isHigh: Boolean): Boolean = runCatching {
        // The file is overwritten in place. An invalid file leaves ret at 1 and returns false; any
        // exception, including a null bitmap hitting !!, also gives false.
        var ret = 1
        if (isValidImageFile(path)) {
            val bitmap = ImageUtils.rotate(
                ImageUtils.getBitmap(path),
                degrees, 0.0f, 0.0f
            )
            if (isHigh) {
                ret = BitmapSaver.saveBitmapHighQuality(path, bitmap!!)
            } else {
                ret = BitmapSaver.saveBitmap(path, bitmap!!)
            }
        }
        ret == 0
    }.getOrDefault(false)
}
