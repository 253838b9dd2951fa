/*
 * Maps points and sizes through clockwise quarter turns of an image. getPositiveDirect folds a
 * turn count into 0..3, and getRotatedPoint moves one point into the turned image.
 * getRotatedPoints turns a four-point outline and reorders it, and getRotatedSize swaps the sides
 * on odd turns.
 */
package com.lornera.common.utils

import android.graphics.Point
import android.util.Size

object EditUtils {
    fun getRotatedPoints(points: List<Point>, pointBound: Size, direct: Int): List<Point> {
        // Lists of any other size come back unrotated.
        if (points.size != 4) {
            return points
        }
        val rotatePoints: MutableList<Point> = ArrayList(4)
        for (i in 0..3) {
            rotatePoints.add(getRotatedPoint(points[i], pointBound, direct))
        }
        val resultPoints: MutableList<Point> = ArrayList(4)
        for (i in 0..3) {
            // Slot i takes rotated point i - direct, wrapped into 0..3; direct 1 gives the order
            // 3, 0, 1, 2.
            var idx = (i - direct) % 4
            idx = (idx + 4) % 4
            resultPoints.add(rotatePoints[idx])
        }
        return resultPoints
    }


    /**
     * 顺时针旋转点 得到旋转后点的坐标
     * 比如
     * point (1, 0) image (10 * 20) ， 顺时针旋转后 为(20-0,1) = (20, 1)
     * @param point 要进行旋转的点， 坐标系xy方向同Android image 坐标系
     * @param pointBound 点所在的图像大小
     * @param direct 旋转方向，顺时针为正 ，上方为0
     * @return 旋转后点位置在新图像中的坐标
     */
    fun getRotatedPoint(point: Point, pointBound: Size, direct: Int): Point {
        val w = pointBound.width
        val h = pointBound.height
        when (getPositiveDirect(direct) % 4) {
            0 -> return Point(point.x, point.y)
            // The new width is the old height, so (3, 5) in a 10x20 image becomes (15, 3).
            1 -> return Point(h - point.y, point.x)
            2 -> return Point(w - point.x, h - point.y)
            3 -> return Point(point.y, w - point.x)
        }
        return Point(point.x, point.y)
    }

    fun getRotatedSize(size: Size, direct: Int): Size {
        return if (getPositiveDirect(direct) % 2 == 1) {
            Size(size.height, size.width)
        } else {
            size
        }
    }

    /**
     * 对数字进行旋转到正方向上的映射, ... -1 -> 3, -2 -> 2, -3 -> 1,0 -> 0,1 -> 1,2 -> 2,3 -> 3 ...
     */
    fun getPositiveDirect(direct: Int): Int {
        // Kotlin % keeps the dividend's sign, so -5 gives -1; then adding 4 and taking % 4 gives
        // 3.
        var positive: Int = direct % 4
        positive = (positive + 4) % 4
        return positive
    }

    /**
     * 获取图片的原始尺寸
     * @param imagePath 图片的路径
     * @return 图片尺寸
     */
    fun getImageSize(imagePath: String): Size {
        val imgWidthHeight = BitmapEngine.getWidthHeight(imagePath)
        return Size(imgWidthHeight[0], imgWidthHeight[1])
    }
}
