/*
 * Mirrors a bitmap across one axis by passing a negative-scale Matrix to Bitmap.createBitmap, and
 * can recycle the source afterwards.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.flipHorizontal(recycled: Boolean = false): Bitmap {
    val matrix = Matrix().apply { preScale(-1f, 1f) }
    val bmp = Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
    // With recycled = true the receiver is unusable after return; only the flipped copy may be
    // used.
    if (recycled) {
        this.recycle()
    }
    return bmp
}

fun Bitmap.flipVertical(
    recycled: Boolean = false
): Bitmap {

    val matrix = Matrix().apply { preScale(1f, -1f) }

    val bmp = Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)

    if (recycled) {
        this.recycle()
    }

    return bmp
}
