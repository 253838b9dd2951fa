/*
 * Holds one selected image and applies drag, rotate-and-scale and remove gestures to it by
 * building new Matrix copies rather than changing the stored one. Each gesture reads currentData
 * and moves, scales or rotates a copy of its matrix about the image's screen centre. It then
 * checks the result against the host view's size, stores a copied EditImageData and notifies the
 * EditCallback. setImageData must run first: moveImage and transformImage return false while no
 * image is held.
 */
package com.lornera.app.assembleimages.customview

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import kotlin.math.atan2
import kotlin.math.sqrt
import model.DeleteInfo
import app.assembleimages.utils.angle
import app.assembleimages.utils.angleDistance

/**
 * 封装 Edit 模式下单张图片的操作逻辑（移除、转置、移动）
 */
class AssembleImageEditor(
    private val view: View,
    private val callback: EditCallback
) {
    // 当前选中的图片数据
    var currentData: EditImageData? = null
    /**
     * 检查当前是否有选中的图片
     */
    fun hasImage(): Boolean = currentData != null

    /**
     * 检查图片中心是否在屏幕可见范围内
     */
    private fun isCenterVisible(imageInfo: DeleteInfo, matrix: Matrix): Boolean {
        // Works on a copy so the caller's matrix stays unchanged. Only the horizontal midpoint of
        // the mapped bounds is tested, and it must lie strictly between 0 and the view width.
        val m = Matrix(matrix)
        val dst = RectF(0f, 0f, imageInfo.width.toFloat(), imageInfo.height.toFloat())
        m.mapRect(dst)
        val cx = (dst.left + dst.right) / 2f
        val viewWidth = view.width.toFloat()
        return cx > 0 && cx < viewWidth
    }

    /**
     * 检查图片是否适应可视区域高度
     */
    private fun isHeightFitting(imageInfo: DeleteInfo, matrix: Matrix): Boolean {
        val m = Matrix(matrix)
        val dst = RectF(0f, 0f, imageInfo.width.toFloat(), imageInfo.height.toFloat())
        m.mapRect(dst)
        // The height limit comes from the view width, not its height: a 1000 px wide view allows
        // about 1414 px.
        val viewHeight = view.width * 1.4142857f
        return dst.height() <= viewHeight
    }

    /**
     * 将图片缩放至适应最大高度
     */
    private fun fitToMaxHeight(imageInfo: DeleteInfo, originalMatrix: Matrix): Matrix {
        val maxViewHeight = view.width * 1.4142857f
        val dst = RectF(0f, 0f, imageInfo.width.toFloat(), imageInfo.height.toFloat())
        originalMatrix.mapRect(dst)
        val currentHeight = dst.height()
        if (currentHeight <= maxViewHeight) return Matrix(originalMatrix)

        // Example: with a 1000 px wide view, a mapped height of 2000 gives a factor of about
        // 0.707, bringing the height down to the limit.
        val scaleFactor = maxViewHeight / currentHeight

        val centerX = imageInfo.width / 2f
        val centerY = imageInfo.height / 2f
        val currentCenterPoint = floatArrayOf(centerX, centerY)
        originalMatrix.mapPoints(currentCenterPoint)

        // The new matrix keeps the original rotation. It scales about the image centre and
        // keeps that centre at the same screen point.
        return Matrix(originalMatrix).apply {
            postScale(scaleFactor, scaleFactor, currentCenterPoint[0], currentCenterPoint[1])
        }
    }

    /**
     * 移动图片
     */
    fun moveImage(startX: Float, startY: Float, prevX: Float, prevY: Float, currX: Float, currY: Float): Boolean {
        val data = currentData ?: return false
        val dy = currY - prevY
        // The step is the difference between the last two touch points, so the image follows the
        // finger incrementally; prev (100, 200) and curr (130, 190) translate by (30, -10).
        val newMatrix = Matrix(data.matrix)
        newMatrix.postTranslate(currX - prevX, dy)
        var clampedMatrix = clampToViewHeight(data.bitmap, newMatrix)

        // If the horizontal step would push the image centre out of the view, that part is dropped
        // and only the vertical step is applied to the original matrix, clamped again.
        if (!isCenterVisible(data.imageInfo, clampedMatrix)) {
            clampedMatrix = clampToViewHeight(data.bitmap,
                Matrix(data.matrix).apply { postTranslate(0f, dy) })
        }

        // 创建新的 EditImageData 对象（因为是 data class，不能直接修改属性）
        val updatedData = data.copy(matrix = clampedMatrix)
        // currentData is replaced before the callback runs, so the callback sees the updated
        // state.
        currentData = updatedData
        callback.onImageMoved(updatedData)
        return true
    }

    /**
     * 移除图片
     */
    fun removeImage() {
        val data = currentData ?: return
        // The callback runs while currentData still holds the image; it is cleared only
        // afterwards.
        callback.onImageCleared(data)
        currentData = null
    }

    /**
     * 转置图片（旋转和缩放）
     */
    fun transformImage(startX: Float, startY: Float, prevX: Float, prevY: Float, currX: Float, currY: Float): Boolean {
        val data = currentData ?: return false

        // 计算图片中心点
        val centerPoint = floatArrayOf(
            data.bitmap.width / 2f,
            data.bitmap.height / 2f
        )
        // Both scaling and rotation pivot on this mapped centre, so it stays at the same screen
        // point.
        data.matrix.mapPoints(centerPoint)

        // 计算旋转前的角度
        val rightPoint = floatArrayOf(data.bitmap.width.toFloat(), data.bitmap.height.toFloat())
        data.matrix.mapPoints(rightPoint)
        val rightSidePoint = floatArrayOf(data.bitmap.width.toFloat(), data.bitmap.height / 2f)
        data.matrix.mapPoints(rightSidePoint)
        // The mapped bottom-right corner's angle minus the right-edge midpoint's angle, both seen
        // from the centre, is the corner's offset from the image's horizontal axis. Subtracting it
        // later makes the finger act as a handle on that corner.
        val startAngle = angleBetween(
            rightPoint[0], rightPoint[1],
            centerPoint[0], centerPoint[1]
        ) - angleBetween(
            rightSidePoint[0],
            rightSidePoint[1],
            centerPoint[0],
            centerPoint[1]
        )

        // 计算缩放
        val startDist = distance(prevX, prevY, centerPoint[0], centerPoint[1])
        val currDist = distance(currX, currY, centerPoint[0], centerPoint[1])
        // Scale is the finger's distance from the centre now over its previous distance: 100 then
        // 150 gives 1.5. A zero previous distance keeps scale 1, avoiding a division by zero.
        val scale = if (startDist > 0) currDist / startDist else 1f

        // 计算新的旋转角度
        val rawRotation = angleBetween(
            currX, currY, centerPoint[0], centerPoint[1]
        ) - startAngle
        val snapAngles = (0..3).map { it * 90f }
        val snappedRotation = snapToAngle(rawRotation, snapAngles, AssembleImageEditor.SNAP_THRESHOLD)
        val currentRotation = data.matrix.angle()
        // postRotate adds to the rotation the matrix already has, so the value from
        // data.matrix.angle() is subtracted from the target first.
        val delta = -currentRotation + snappedRotation

        // 构建新的变换矩阵
        val scaledMatrix = Matrix(data.matrix)
        scaledMatrix.postScale(scale, scale, centerPoint[0], centerPoint[1])
        scaledMatrix.postRotate(delta, centerPoint[0], centerPoint[1])

        // Unlike moveImage, no vertical clamp to the view is applied here; only the width-derived
        // height limit.
        val finalMatrix = if (!isHeightFitting(data.imageInfo, scaledMatrix)) {
            fitToMaxHeight(data.imageInfo, scaledMatrix)
        } else {
            scaledMatrix
        }

        // 创建新的 EditImageData 对象
        val updatedData = data.copy(matrix = finalMatrix)
        currentData = updatedData
        callback.onImageTransformed(updatedData)
        return true
    }

    /**
     * 设置当前编辑图片数据
     */
    fun setImageData(imageData: EditImageData) {
        currentData = imageData
        callback.onImageSet(imageData)
    }

    // 吸附角度阈值
    companion object {
        /**
         * In degrees; compared with angleDistance results in snapToAngle.
         */
        const val SNAP_THRESHOLD = 8f
    }

    fun clampToViewHeight(bitmap: Bitmap, matrix: Matrix): Matrix {
        val m = Matrix(matrix)
        val dst = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        m.mapRect(dst)

        val viewHeight = view.height.toFloat()
        // Example with view height 1000: bounds 900 to 1100 move up by 100. Bounds 100 to 1300,
        // taller than the view, also move up by 100 so the top sits at 0. A negative top is moved
        // to 0.
        val deltaY = when {
            dst.top < 0 -> -dst.top
            dst.bottom > viewHeight -> {
                if (dst.height() > viewHeight) -dst.top
                else viewHeight - dst.bottom
            }

            else -> 0f
        }

        if (deltaY != 0f) m.postTranslate(0f, deltaY)
        return m
    }

    /**
     * 计算从中心点(px,py)到点(x,y)的角度
     */
    private fun angleBetween(x: Float, y: Float, px: Float, py: Float): Float {
        // Screen y grows downward, so the result ranges from -180 to 180 degrees with positive
        // values turning clockwise on screen.
        return Math.toDegrees(atan2((y - py).toDouble(), (x - px).toDouble())).toFloat()
    }

    /**
     * 计算两点之间的距离
     */
    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * 将角度吸附到最接近的目标角度
     */
    private fun snapToAngle(angle: Float, targetAngles: List<Float>, threshold: Float): Float {
        var result = angle
        var minDiff = Float.MAX_VALUE
        for (target in targetAngles) {
            val diff = target.angleDistance(angle)
            // Only targets within threshold qualify, and the closest one wins. If none qualifies,
            // the angle is returned unchanged.
            if (diff < minDiff && diff <= threshold) {
                minDiff = diff
                result = target
            }
        }
        return result
    }

    /**
     * 编辑操作回调接口
     */
    interface EditCallback {
        /**
         * setImageData, transformImage, moveImage and removeImage each call one of these. The
         * first three pass the data just stored as currentData.
         */
        fun onImageSet(imageData: EditImageData)
        fun onImageTransformed(imageData: EditImageData)
        fun onImageMoved(imageData: EditImageData)
        fun onImageCleared(imageData: EditImageData)
    }
}
