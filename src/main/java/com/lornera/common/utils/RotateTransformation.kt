package com.lornera.common.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide 变换：把图片按 [degrees] 度顺时针旋转
 */
class RotateTransformation(private val degrees: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (degrees % 360f == 0f) return toTransform
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putFloat(degrees).array())
    }

    override fun equals(other: Any?): Boolean = other is RotateTransformation && other.degrees == degrees

    override fun hashCode(): Int = ID.hashCode() * 31 + degrees.hashCode()

    companion object {
        private const val ID = "com.lornera.common.utils.RotateTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
