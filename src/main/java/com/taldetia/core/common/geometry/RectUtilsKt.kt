/*
 * Derives named points of a Rect (corners, edge midpoints, center), converts rects between pixel
 * and relative coordinates, and measures edges. pointOf maps each RectPointType to its point.
 * edgeEndpoints maps an edge-midpoint type to the two corners that bound that edge. Going from
 * edge to edge, the corners run left-bottom, left-top, right-top, right-bottom and back.
 * edgeLength and edgeAngle measure between those two corners with the point helpers, so the angles
 * depend on that order.
 */
package com.taldetia.core.common.geometry

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.roundToInt

/** 水平中心坐标 */
val Rect.centerX: Int
    get() = left + width() / 2

/** 垂直中心坐标 */
val Rect.centerY: Int
    get() = top + height() / 2

/** 中心点 */
fun Rect.center(): Point = Point(centerX, centerY)

/** 左上角 */
fun Rect.leftTop(): Point = Point(left, top)

/** 右上角 */
fun Rect.rightTop(): Point = Point(right, top)

/** 右下角 */
fun Rect.rightBottom(): Point = Point(right, bottom)

/** 左下角 */
fun Rect.leftBottom(): Point = Point(left, bottom)

/**
 * outlinePoints returns this same list, so reordering it here also changes the outline order.
 */
fun Rect.cornerPoints(): List<Point> = listOf(
    leftTop(),
    rightTop(),
    rightBottom(),
    leftBottom(),
)

/** 左边的中心点 */
fun Rect.leftCenter(): Point = Point(left, centerY)

/** 上边的中心点 */
fun Rect.topCenter(): Point = Point(centerX, top)

/** 右边的中心点 */
fun Rect.rightCenter(): Point = Point(right, centerY)

/** 下边的中心点 */
fun Rect.bottomCenter(): Point = Point(centerX, bottom)

fun Rect.edgePoints(): List<Point> = listOf(
    leftCenter(),
    topCenter(),
    rightCenter(),
    bottomCenter(),
)

/** 按贴边的部位获取贴边端的两个点 */
fun Rect.edgeEndpoints(type: RectPointType): Pair<Point, Point> {
    // This fails with IllegalArgumentException when isEdgePoint rejects the type. The when below
    // handles only the four *_CENTER types and throws IllegalStateException for any other type.
    require(type.isEdgePoint())
    val (startPointType, endPointType) = when (type) {
        // Example: for Rect(0, 0, 10, 20), LEFT_CENTER gives ((0,20), (0,0)).
        RectPointType.LEFT_CENTER -> RectPointType.LEFT_BOTTOM to RectPointType.LEFT_TOP
        RectPointType.TOP_CENTER -> RectPointType.LEFT_TOP to RectPointType.RIGHT_TOP
        RectPointType.RIGHT_CENTER -> RectPointType.RIGHT_TOP to RectPointType.RIGHT_BOTTOM
        RectPointType.BOTTOM_CENTER -> RectPointType.RIGHT_BOTTOM to RectPointType.LEFT_BOTTOM
        else -> throw IllegalStateException("Not support point type")
    }
    return pointOf(startPointType) to pointOf(endPointType)
}

/** relative -> pixel ; pixel = relative * size */
fun RectF.toPixelRect(width: Int, height: Int): Rect = Rect(
    (left * width).roundToInt(),
    (top * height).roundToInt(),
    (right * width).roundToInt(),
    (bottom * height).roundToInt(),
)

/** pixel -> relative ; relative = pixel / size */
fun Rect.toNormalizedRect(width: Int, height: Int): RectF = RectF(
    left.toFloat() / width,
    top.toFloat() / height,
    right.toFloat() / width,
    bottom.toFloat() / height,
)

/** 外框的点集 */
fun Rect.outlinePoints(): List<Point> {
    return this.cornerPoints()
}

/**
 * 计算某一条边的长度
 */
fun Rect.edgeLength(type: RectPointType): Float {
    require(type.isEdgePoint())

    val (start, end) = edgeEndpoints(type)
    // The two corners share an x or a y, so the result is the rect's width or height as a Float.
    // For Rect(0, 0, 10, 20), TOP_CENTER gives 10.
    return start.distance(end)
}

/**
 * 计算某一条边的角度
 * 单位：度
 */
fun Rect.edgeAngle(type: RectPointType): Float {
    require(type.isEdgePoint())

    val (start, end) = edgeEndpoints(type)
    // For a rect with positive width and height, TOP_CENTER gives 0, RIGHT_CENTER gives 90,
    // BOTTOM_CENTER gives 180 and LEFT_CENTER gives -90.
    return start.angleDegrees(end)
}

/**
 * 根据类型获取点
 */
fun Rect.pointOf(type: RectPointType) = when (type) {
    // The when is an expression with no else, so it must cover every RectPointType, and any new
    // type needs a branch here.
    RectPointType.LEFT_TOP -> leftTop()
    RectPointType.RIGHT_TOP -> rightTop()
    RectPointType.RIGHT_BOTTOM -> rightBottom()
    RectPointType.LEFT_BOTTOM -> leftBottom()
    RectPointType.LEFT_CENTER -> leftCenter()
    RectPointType.TOP_CENTER -> topCenter()
    RectPointType.RIGHT_CENTER -> rightCenter()
    RectPointType.BOTTOM_CENTER -> bottomCenter()
}

/** 以 point 为中心、radius 为半径的方框是否完全在矩形内 */
fun Rect.containsPointWithin(point: Point, radius: Int = 0): Boolean = contains(point.rectAround(radius))
