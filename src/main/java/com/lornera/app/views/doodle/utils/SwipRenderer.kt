/*
 * Draws the white brush strokes and filled rectangles of a SwipResult onto a canvas. The window
 * given by the result's margins is fitted into the canvas. Drawing is first clipped to the
 * rectangle that TransformUtils.fitImageToBoxNonAlign returns. The canvas is then scaled uniformly
 * and translated so that the window's top-left corner lands at the origin. Each of the three
 * canvas changes is undone in a finally block, so the caller's canvas state comes back even if
 * drawing throws.
 */
package com.lornera.app.views.doodle.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.render.CanvasDrawable
import com.lornera.common.utils.TransformUtils
import com.lornera.lib_database.doc.bean.Swip
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.enumeration.SwipViewType
import kotlin.math.min

class SwipRenderer(
    private val swipResult: SwipResult,
) : CanvasDrawable {

    override fun draw(canvas: Canvas) {
        // The window size is taken from the margins. A zero width or height would make the scale
        // below divide by zero.
        val windowWidth = swipResult.marginRight - swipResult.marginLeft
        val windowHeight = swipResult.marginBottom - swipResult.marginTop
        /**
         * 执行裁切
         */
        val clipRect = TransformUtils.fitImageToBoxNonAlign(
            windowWidth,
            windowHeight,
            canvas.width,
            canvas.height
        )
        val saveId = canvas.save()
        canvas.clipRect(clipRect)
        try {
            /**
             * 执行缩放
             */
            // 获取缩放比例
            val scale = min(
                canvas.width.toFloat() / windowWidth.toFloat(),
                canvas.height.toFloat() / windowHeight.toFloat()
            )
            // 缩放图像
            val scaleSaveId = canvas.save()
            // Scaling about the origin, together with the translate below, makes the point
            // (marginLeft, marginTop) map to canvas (0, 0).
            canvas.scale(scale, scale, 0f, 0f)
            try {
                /**
                 * 执行图像平移
                 */
                val moveX = -swipResult.marginLeft.toFloat()
                val moveY = -swipResult.marginTop.toFloat()
                val translateSaveId = canvas.save()
                // This translate comes after the scale, so its offsets are in unscaled window
                // units.
                canvas.translate(moveX, moveY)
                try {
                    val brushPaint = Paint().apply {
                        isAntiAlias = true
                        color = Color.WHITE
                        style = Paint.Style.STROKE
                        strokeJoin = Paint.Join.ROUND
                        strokeCap = Paint.Cap.ROUND
                    }

                    val rectPaint = Paint().apply {
                        isAntiAlias = true
                        color = Color.WHITE
                        style = Paint.Style.FILL_AND_STROKE
                        strokeJoin = Paint.Join.ROUND
                        strokeCap = Paint.Cap.ROUND
                    }

                    // Only BRUSH and RECTANGLE swips are drawn, and they are drawn in list order;
                    // every other type is skipped.
                    for (swip in swipResult.swips) {
                        when (swip.swipViewType) {
                            SwipViewType.BRUSH -> {
                                brushPaint.strokeWidth = swip.strokeWidth
                                val path = Swip.convertPointsToPath(swip.arrayPointF)
                                canvas.drawPath(path, brushPaint)
                            }

                            SwipViewType.RECTANGLE -> {
                                canvas.drawRect(swip.startX, swip.startY, swip.endX, swip.endY, rectPaint)
                            }

                            else -> Unit
                        }
                    }
                } finally {
                    canvas.restoreToCount(translateSaveId)
                }
            } finally {
                canvas.restoreToCount(scaleSaveId)
            }
        } finally {
            canvas.restoreToCount(saveId)
        }
    }
}
