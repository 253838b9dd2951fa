/*
 * Reads image dimensions and bitmaps from file paths or byte arrays, and decodes only the bounds
 * wherever the size is all that is needed. The size and isImage probes turn exceptions into
 * Size(0, 0) or false, so callers check the returned value rather than catching. readBitmap can
 * downsample by a power of two toward a maximum size, and rotateImage rewrites the file in place.
 */
package com.lornera.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import com.blankj.utilcode.util.ImageUtils as BlankjImageUtils
import java.io.FileInputStream
import kotlin.math.min

object ImageUtils {

    fun getSize(file: String) : Size{
        return runCatching {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            // A file that opens but does not decode leaves the bounds at -1 and gives Size(-1,
            // -1); only an exception, such as a missing file, gives Size(0, 0).
            FileInputStream(file).use {
                BitmapFactory.decodeStream(it, null, option)
            }
            Size(option.outWidth, option.outHeight)
        }.getOrNull() ?: Size(0, 0)
    }

    fun isImage(file: String?) : Boolean {
        return runCatching {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            // A null or missing path throws here, which yields false.
            FileInputStream(file).use {
                BitmapFactory.decodeStream(it, null, option)
            }
            option.outWidth > 0 && option.outHeight > 0
        }.getOrDefault(false)
    }

    fun readBitmap(path: String, maxSize: Size?): Bitmap?{
        val bitmap: Bitmap
        if(maxSize == null){
            bitmap = BitmapFactory.decodeFile(path)
        }else{
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, option)
            val origWidth = option.outWidth
            val origHeight = option.outHeight
            // The bounds stay -1 when the file cannot be decoded, and then null is returned
            // without a second decode.
            if(origWidth != -1 && origHeight != -1){
                val widthSample = origWidth / maxSize.width
                val heightSample = origHeight / maxSize.height
                // The smaller integer ratio is snapped down to 16, 8, 4, 2 or 1. For example, a
                // 4000x3000 file with a 1000x1000 limit gives min(4, 3) = 3, so inSampleSize
                // becomes 2.
                val sample = min(widthSample, heightSample)
                option.inSampleSize = if(sample > 16) 16 else if(sample > 8) 8 else if(sample > 4) 4 else if(sample > 2) 2 else 1
                option.inJustDecodeBounds = false
                bitmap = BitmapFactory.decodeFile(path, option)
            }else{
                return null
            }
        }
        return bitmap
    }

    fun rotateImage(path: String, degrees: Int) : Boolean{
        return runCatching {
            // Only decodable images are touched, and the rotated bitmap overwrites the same path
            // as JPEG at quality 75 whatever the source format was.
            if(isImage(path)){
                val bmp = BlankjImageUtils.rotate(BlankjImageUtils.getBitmap(path), degrees, 0f, 0f)
                BlankjImageUtils.save(bmp, path, Bitmap.CompressFormat.JPEG, 75)
            }else{
                false
            }
        }.getOrDefault(false)
    }

    fun getSize(byteArray: ByteArray) : Size{
        return runCatching {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, option)
            Size(option.outWidth, option.outHeight)
        }.getOrNull() ?: Size(0, 0)
    }

    fun isImage(byteArray: ByteArray) : Boolean {
        return runCatching {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, option)
            option.outWidth > 0 && option.outHeight > 0
        }.getOrDefault(false)
    }

    fun getSize(bit: Bitmap) : Size{
        return Size(bit.width, bit.height)
    }
}
