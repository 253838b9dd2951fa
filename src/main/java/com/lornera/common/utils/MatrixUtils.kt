package com.lornera.common.utils

import android.graphics.Matrix
import kotlin.math.sqrt

/** Reading and applying the matrices that place pictures, labels and stickers on the screen. */
object MatrixUtils {

    /** The value at [index] (Matrix.MSCALE_X, MTRANS_X, ...) of [matrix]. */
    @JvmStatic
    fun getMatrixValue(index: Int, matrix: Matrix): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        return values[index]
    }

    /** The x scale of [matrix] with any rotation taken out. */
    @JvmStatic
    fun getTrueScaleX(matrix: Matrix): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        val scaleX = values[Matrix.MSCALE_X]
        val skewY = values[Matrix.MSKEW_Y]
        return sqrt(scaleX * scaleX + skewY * skewY)
    }

    /** The point (x, y) mapped by [matrix], as [x, y]. */
    @JvmStatic
    fun mapPoint(x: Float, y: Float, matrix: Matrix): FloatArray {
        val point = floatArrayOf(x, y)
        matrix.mapPoints(point)
        return point
    }

    /** The vector (x, y) mapped by [matrix] (without its translation), as [x, y]. */
    @JvmStatic
    fun mapVectors(x: Float, y: Float, matrix: Matrix): FloatArray {
        val vector = floatArrayOf(x, y)
        matrix.mapVectors(vector)
        return vector
    }
}
