/*
 * Geometry helpers for images and views. They fit an image into a box at its aspect ratio and
 * build Matrix mappings between rectangles, page sizes and reference images. They also compose a
 * view's transform up to an ancestor and hit-test a point against a transformed rectangle. Each
 * function stands alone and returns a new Rect or Matrix; the srcMatrix and refImageMatrix inputs
 * are only read.
 */
package com.lornera.common.utils

import android.graphics.Matrix
import android.graphics.Rect
import android.util.Size
import android.view.View
import android.view.ViewGroup
import kotlin.math.min
import kotlin.math.round

object TransformUtils {

    /**
     * 获取符合原长宽比的同时可以适应目标尺寸的位置
     * @param boxRect 容纳图像的区域
     */
    fun fitImageToBox(imageWidth: Int, imageHeight: Int, boxRect: Rect): Rect {
        val scaleX = boxRect.width() / imageWidth.toFloat()
        val scaleY = boxRect.height() / imageHeight.toFloat()
        // The smaller scale keeps the whole image inside the box. Example: 200x100 in
        // Rect(0,0,400,400) gives scale 2 and size 400x200, centred at top 100, so
        // Rect(0,100,400,300).
        val scale = min(scaleX, scaleY)
        val targetW = round(imageWidth * scale).toInt()
        val targetH = round(imageHeight * scale).toInt()
        val imageLeft = (boxRect.width() - targetW) / 2 + boxRect.left
        val imageTop = (boxRect.height() - targetH) / 2 + boxRect.top
        return Rect(imageLeft, imageTop, imageLeft + targetW, imageTop + targetH)
    }

    fun fitImageToBoxNonAlign(imageWidth: Int, imageHeight: Int, boxWidth: Int, boxHeight: Int): Rect {
        val scaleX = boxWidth / imageWidth.toFloat()
        val scaleY = boxHeight / imageHeight.toFloat()
        val scale = min(scaleX, scaleY)
        val targetW = round(imageWidth * scale).toInt()
        val targetH = round(imageHeight * scale).toInt()
        // Uses the same scale as fitImageToBox, but anchored at (0,0) with no centring.
        return Rect(0, 0, targetW, targetH)
    }

    /**
     * 页面尺寸的变化计算过程，实现自变换
     */
    fun getPageSizeTransformedMatrix(srcPageSize: Size, srcMatrix: Matrix, dstPageSize: Size): Matrix {
        val scaleX = dstPageSize.width / srcPageSize.width.toFloat()
        val scaleY = dstPageSize.height / srcPageSize.height.toFloat()
        val dstMatrix = Matrix(srcMatrix)
        // The scale applies after srcMatrix, so points land at the same fraction of the new page:
        // going from 1000x2000 to 500x1000 halves both axes.
        dstMatrix.postScale(scaleX, scaleY) // 同步所有变换状态
        return dstMatrix
    }

    /**
     * 获取两个Rect间的仿射变换
     * @return 返回srcRect到dstRect的仿射变换
     */
    fun getRectTransformedMatrix(srcRect: Rect, dstRect: Rect): Matrix {
        // 根据envelope计算仿射变换矩阵
        val matrix = Matrix()
        val srcPoly = floatArrayOf(
            srcRect.left.toFloat(), srcRect.top.toFloat(),
            srcRect.right.toFloat(), srcRect.top.toFloat(),
            srcRect.right.toFloat(), srcRect.bottom.toFloat(),
            srcRect.left.toFloat(), srcRect.bottom.toFloat()
        )

        val dstPoly = floatArrayOf(
            dstRect.left.toFloat(), dstRect.top.toFloat(),
            dstRect.right.toFloat(), dstRect.top.toFloat(),
            dstRect.right.toFloat(), dstRect.bottom.toFloat(),
            dstRect.left.toFloat(), dstRect.bottom.toFloat()
        )

        // Maps the four corners in order; for two axis-aligned rects this is a scale plus a
        // translation.
        matrix.setPolyToPoly(srcPoly, 0, dstPoly, 0, 4)
        return matrix
    }

    /**
     * 获取占据参考图像相同位置的矩阵
     * @param imageWidth Int 此操作目标图像的像素宽
     * @param imageHeight Int 此操作目标图像的像素高
     * @param refImageWidth Int 参考图像的显示宽
     * @param refImageHeight Int 参考图像的显示高
     * @param refImageMatrix Matrix 参考图像的矩阵
     */
    fun getSamePositionMatrix(
        imageWidth: Int,
        imageHeight: Int,
        refImageWidth: Int,
        refImageHeight: Int,
        refImageMatrix: Matrix
    ): Matrix {
        val matrix = Matrix()
        val src = floatArrayOf(
            0F, 0F,
            refImageWidth.toFloat(), 0F,
            refImageWidth.toFloat(), refImageHeight.toFloat(),
            0F, refImageHeight.toFloat()
        )
        val dest = floatArrayOf(
            0F, 0F,
            imageWidth.toFloat(), 0F,
            imageWidth.toFloat(), imageHeight.toFloat(),
            0F, imageHeight.toFloat()
        )
        // Moves the reference corners to their displayed positions. The target's pixel corners are
        // then mapped onto them: a 100x100 reference scaled by 2 and a 400x400 target give a 0.5
        // scale.
        refImageMatrix.mapPoints(src)
        matrix.setPolyToPoly(
            dest, 0,
            src, 0,
            4
        )
        return matrix
    }

    /**
     * 获取targetView在parentView中的视图仿射矩阵
     */
    fun getViewRelativeMatrix(targetView: View, parentView: ViewGroup): Matrix {
        val finalMatrix = Matrix()
        // If targetView is parentView, the loop never runs and the identity matrix is returned.
        var view: View = targetView
        // Each level is post-multiplied, so the result maps targetView local points into parentView
        // coordinates. Within a level, the view's own matrix applies before its offset.
        while (view != parentView) {
            // 合并视图自身的变换矩阵
            if (!view.matrix.isIdentity) {
                finalMatrix.postConcat(view.matrix)
            }

            // 合并视图在父布局中的平移
            finalMatrix.postTranslate(
                (view.left - view.scrollX).toFloat(),
                (view.top - view.scrollY).toFloat()
            )

            // 向上遍历视图树
            val parent = view.parent
            // If parentView is not an ancestor, the walk stops at the top of the hierarchy, and
            // the matrix covers every level up to there.
            if (parent !is View) break
            view = parent
        }
        return finalMatrix
    }

    /**
     * 判断变换后的图像的某一点是否在变换前的图像内
     * 算法：射线法
     * @param pointX Float
     * @param pointY Float
     * @param srcRect Rect 变换前图像的范围
     * @param srcMatrix Matrix
     */
    fun isPointInTransformed(pointX: Float, pointY: Float, srcRect: Rect, srcMatrix: Matrix): Boolean {
        val dstPoly = floatArrayOf(
            srcRect.left.toFloat(), srcRect.top.toFloat(),
            srcRect.right.toFloat(), srcRect.top.toFloat(),
            srcRect.right.toFloat(), srcRect.bottom.toFloat(),
            srcRect.left.toFloat(), srcRect.bottom.toFloat()
        )

        // The corners become a quadrilateral in transformed space. The loop walks its edges as
        // pairs (j, i), starting with the closing edge from corner 3 to corner 0.
        srcMatrix.mapPoints(dstPoly) // y increases downward.
        var inside = false
        var j = 3
        for (i in 0 until 4) {
            var y1 = dstPoly[i * 2 + 1]
            var y2 = dstPoly[j * 2 + 1]
            // Only edges that straddle the horizontal line through the point count, which also
            // keeps y2 - y1 nonzero in the division below.
            if (y1 > pointY != y2 > pointY) {
                val x1 = dstPoly[i * 2]
                val x2 = dstPoly[j * 2]
                // The flag toggles when an edge crosses that line to the right of the point; an
                // odd number of crossings means the point is inside.
                if (pointX < (x2 - x1) * (pointY - y1) / (y2 - y1 + 0f) + x1) {
                    inside = !inside
                }
            }
            j = i
        }
        return inside
    }
}
