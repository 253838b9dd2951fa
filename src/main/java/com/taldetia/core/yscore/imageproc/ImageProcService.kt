/*
 * Declares bitmap operations: perspective correction from pixel or normalized corners, returned as
 * a Result, and seal segmentation that returns a bitmap directly.
 */
package com.taldetia.core.yscore.imageproc

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF

interface ImageProcService {
    fun perspectiveNormalized(bitmap: Bitmap, normalizedPoints: List<PointF>): Result<Bitmap>

    // 使用深度学习模型处理公章
    fun sealSegment2(bitmap: Bitmap): Bitmap

    fun perspective2(bitmap: Bitmap, points: List<Point>): Result<Bitmap>
}
