package com.lornera.comp_imageprocess.limiter.core

import android.graphics.Bitmap

/**
 * A picture handed to an ImageLimiter: a file path, encoded bytes or a bitmap ([type] says which).
 * Only the member of its own kind may be read.
 */
class ImageSrc private constructor(
    val type: Type,
    private val pathValue: String?,
    private val bytesValue: ByteArray?,
    private val bitmapValue: Bitmap?,
) {
    enum class Type {
        PATH,
        BYTE_ARRAY,
        BITMAP
    }

    constructor(path: String) : this(Type.PATH, path, null, null)

    constructor(bytes: ByteArray) : this(Type.BYTE_ARRAY, null, bytes, null)

    constructor(bitmap: Bitmap) : this(Type.BITMAP, null, null, bitmap)

    val path: String get() = pathValue ?: throw IllegalStateException("not a path source: $type")

    val bytes: ByteArray get() = bytesValue ?: throw IllegalStateException("not a byte source: $type")

    val byteArray: ByteArray get() = bytes

    val bitmap: Bitmap get() = bitmapValue ?: throw IllegalStateException("not a bitmap source: $type")

    fun hasPath(): Boolean = type == Type.PATH

    fun hasBytes(): Boolean = type == Type.BYTE_ARRAY

    val isBitmap: Boolean get() = type == Type.BITMAP

    val isByteArray: Boolean get() = type == Type.BYTE_ARRAY

    /** A bitmap source holds the caller's bitmap, which the limiters must not recycle. */
    val ownsBitmap: Boolean get() = type == Type.BITMAP
}
