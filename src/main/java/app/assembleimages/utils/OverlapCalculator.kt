package app.assembleimages.utils

import android.graphics.Matrix
import android.graphics.PointF
import kotlin.math.abs

/**
 * Overlap of two transformed rectangles, found by clipping one quad against each edge of the other
 * and measuring what remains.
 */
object OverlapCalculator {

    /**
     * 计算两个矩形的重叠面积
     *
     * @param width1 第一个内容的宽度（像素）
     * @param height1 第一个内容的高度（像素）
     * @param matrix1 第一个内容的变换矩阵
     * @param width2 第二个内容的宽度（像素）
     * @param height2 第二个内容的高度（像素）
     * @param matrix2 第二个内容的变换矩阵
     * @return 两个内容的重叠面积（像素平方单位）
     */
    fun computeOverlapArea(
        width1: Int,
        height1: Int,
        matrix1: Matrix,
        width2: Int,
        height2: Int,
        matrix2: Matrix
    ): Float {
        val verts1 = floatArrayOf(
            0f, 0f,// 0,左上
            width1.toFloat(), 0f, // 2,右上
            width1.toFloat(), height1.toFloat(),// 4右下
            0f, height1.toFloat()
        )// 6,左下

        val verts2 = floatArrayOf(
            0f, 0f,
            // 0,左上
            width2.toFloat(), 0f, // 2,右上
            width2.toFloat(), height2.toFloat(),// 4右下
            0f, height2.toFloat()
        )// 6,左下
        // mapPoints rewrites the arrays in place. The corner order 0,0 → w,0 → w,h → 0,h decides
        // which side isInside treats as the interior.
        matrix1.mapPoints(verts1)
        matrix2.mapPoints(verts2)

        val polygon1 = mutableListOf<PointF>()
        val polygon2 = mutableListOf<PointF>()
        for (i in 0..3) {
            polygon1.add(PointF(verts1[i * 2], verts1[i * 2 + 1]))
            polygon2.add(PointF(verts2[i * 2], verts2[i * 2 + 1]))
        }
        // 计算两个多边形的重叠区域
        val overlapPolygon = intersectPolygons(polygon1, polygon2)
        // 计算重叠区域的面积
        return if (overlapPolygon.isNotEmpty()) {
            polygonArea(overlapPolygon)
        } else {
            0f
        }
    }

    /**
     * 计算多边形的面积
     * @param polygon 多边形的顶点列表，按顺序排列
     * @return 多边形的面积
     */
    fun polygonArea(polygon: List<PointF>): Float {
        // Fewer than three points, including an empty clip result, enclose no area.
        if (polygon.size < 3) return 0f
        var area = 0f
        for (i in polygon.indices) {
            val j = (i + 1) % polygon.size
            // Shoelace sum. Square 0,0 2,0 2,2 0,2 gives 0+4+4+0 = 8, and 8/2 = 4. abs() makes the
            // winding direction irrelevant.
            area += polygon[i].x * polygon[j].y - polygon[j].x * polygon[i].y
        }
        return abs(area) / 2f
    }

    /**
     * Sutherland-Hodgman 多边形裁剪算法
     * @param subjectPolygon 要被裁剪的主多边形
     * @param clipEdgeStart 裁剪边的起点
     * @param clipEdgeEnd 裁剪边的终点
     * @return 裁剪后的多边形顶点列表
     */
    fun clipPolygon(
        subjectPolygon: List<PointF>,
        clipEdgeStart: PointF,
        clipEdgeEnd: PointF
    ): MutableList<PointF> {
        val outputList = mutableListOf<PointF>()

        for (i in subjectPolygon.indices) {
            val currentPoint = subjectPolygon[i]
            // For i = 0 this wraps to the last vertex, so the closing edge is clipped too.
            val previousPoint = subjectPolygon[(i - 1 + subjectPolygon.size) % subjectPolygon.size]

            val currentInside = isInside(currentPoint, clipEdgeStart, clipEdgeEnd)
            val previousInside = isInside(previousPoint, clipEdgeStart, clipEdgeEnd)

            if (currentInside) {
                if (!previousInside) {
                    // 进入了裁剪区域 - 计算交点并添加
                    val intersection = lineIntersection(previousPoint, currentPoint, clipEdgeStart, clipEdgeEnd)
                    outputList.add(intersection)
                }
                // 当前点在裁剪区域内 - 添加当前点
                outputList.add(currentPoint)
            } else if (previousInside) {
                // 离开了裁剪区域 - 计算交点并添加
                val intersection = lineIntersection(previousPoint, currentPoint, clipEdgeStart, clipEdgeEnd)
                outputList.add(intersection)
            }
        }
        return outputList
    }

    /**
     * 计算两条线段的交点
     * @param p1 线段1的起点
     * @param p2 线段1的终点
     * @param p3 线段2的起点
     * @param p4 线段2的终点
     * @return 两条线段的交点
     */
    fun lineIntersection(
        p1: PointF,
        p2: PointF,
        p3: PointF,
        p4: PointF
    ): PointF {
        val a1 = p2.y - p1.y
        val b1 = p1.x - p2.x
        val c1 = a1 * p1.x + b1 * p1.y

        val a2 = p4.y - p3.y
        val b2 = p3.x - p4.x
        val c2 = a2 * p3.x + b2 * p3.y

        val denominator = a1 * b2 - a2 * b1
        // clipPolygon calls this only when the two ends lie on opposite sides of the clip line, so
        // in exact arithmetic the lines are never parallel there.
        if (denominator == 0f) {
            // 两条线段平行，不相交
            throw IllegalArgumentException("Lines are parallel and cannot intersect!")
        }

        val x = (b2 * c1 - b1 * c2) / denominator
        val y = (a1 * c2 - a2 * c1) / denominator

        return PointF(x, y)
    }

    /**
     * 计算两个多边形的交集
     * @param polygon1 第一个多边形的顶点列表
     * @param polygon2 第二个多边形的顶点列表
     * @return 两个多边形的交集区域
     */
    fun intersectPolygons(polygon1: List<PointF>, polygon2: List<PointF>): List<PointF> {
        // Each pass builds a new list, so the caller's lists are never modified.
        var outputPolygon = polygon1
        for (i in polygon2.indices) {
            val clipEdgeStart = polygon2[i]
            val clipEdgeEnd = polygon2[(i + 1) % polygon2.size]

            outputPolygon = clipPolygon(outputPolygon, clipEdgeStart, clipEdgeEnd)
            // 如果输出多边形为空，则说明没有交集区域
            if (outputPolygon.isEmpty()) {
                // Once a pass leaves nothing, later passes could only return empty again.
                return emptyList()
            }
        }
        return outputPolygon
    }


    /**
     * 判断点是否在边的内侧
     * @param point 要判断的点
     * @param start 边的起点
     * @param end 边的终点
     * @return 如果点在边的内侧返回 true，否则返回 false
     */
    fun isInside(point: PointF, start: PointF, end: PointF): Boolean {
        // A non-negative cross product counts as inside, so points lying exactly on the edge are
        // kept.
        return (end.x - start.x) * (point.y - start.y) - (end.y - start.y) * (point.x - start.x) >= 0
    }
}
