/*
 * Converts points between pixel and relative coordinates and computes distance, angle and a square
 * box around a point. The Rect edge helpers measure edges with distance and angleDegrees.
 */
@file:JvmName("PointUtilsKt")

package com.taldetia.core.common.geometry

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/** pixel -> relative ; relative = pixel / size */
fun Point.toRelativePointF(width: Int, height: Int): PointF {
    // Example: Point(50, 20) in a 200x100 image gives (0.25, 0.2).
    val relX = x.toFloat() / width
    val relY = y.toFloat() / height
    return PointF(relX, relY)
}

/** relative -> pixel ; pixel = relative * size */
fun PointF.toPixelPoint(width: Int, height: Int): Point {
    // toInt truncates toward zero, so 0.999 * 100 gives 99, not 100.
    val px = (x * width).toInt()
    val py = (y * height).toInt()
    return Point(px, py)
}

fun Point.rectAround(radius: Int): Rect = Rect(
    x - radius, y - radius,
    x + radius, y + radius,
)

fun Point.distance(other: Point): Float = sqrt((x - other.x).toFloat().pow(2) + (y - other.y).toFloat().pow(2))

/**
 * atan2 gives -180..180. From (0,0) to (0,10) this is 90.
 */
fun Point.angleDegrees(other: Point): Float = Math.toDegrees(atan2((other.y - y).toDouble(), (other.x - x).toDouble())).toFloat()

/**
 * Example: [(1,2), (3,4)] gives "1_2_3_4".
 */
fun Iterable<Point>.toUnderlineString() = this.joinToString("_") { "${it.x}_${it.y}" }
