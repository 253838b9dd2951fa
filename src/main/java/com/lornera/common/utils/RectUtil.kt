package com.lornera.common.utils

import android.graphics.Point
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/** Geometry of the boxes that labels and stickers are drawn in. */
object RectUtil {

    /** Turns [point] in place by [degrees] (clockwise on screen) around ([centerX], [centerY]). */
    fun rotatePoint(point: Point, centerX: Float, centerY: Float, degrees: Float) {
        val radians = Math.toRadians(degrees.toDouble())
        val dx = point.x - centerX
        val dy = point.y - centerY
        val x = centerX + dx * cos(radians) - dy * sin(radians)
        val y = centerY + dx * sin(radians) + dy * cos(radians)
        point.set(x.roundToInt(), y.roundToInt())
    }
}
