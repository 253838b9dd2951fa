/*
 * Declares document detection from an image path or from a rotated bitmap, each returning a
 * Result.
 */
package com.taldetia.core.yscore.doc

import android.graphics.Bitmap

interface DocService2 {
    fun detectDocFromPath(imagePath: String): Result<DocDetectResult>

    fun detectDocContinuous(
        bitmap: Bitmap, rotate: Int, outputRectifiedImage: Boolean = false
    ): Result<DocDetectResult>
}
