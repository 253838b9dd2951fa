/*
 * Draws a bitmap onto a white page area of a canvas, scaled by a factor from PageLayoutCalculator
 * and centred horizontally inside a padded content region. render asks the calculator for the page
 * direction, the page rectangle and the content rectangle, and nests clip and translate calls so
 * each inner rectangle is measured from the one around it. renderToBitmap sizes a new ARGB_8888
 * bitmap with the same calculator and passes it to render.
 */
package com.lornera.app.features.a3toa4.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation

import app.pageprocess.PageLayoutCalculator
import app.scan.model.A4RenderConfig

class A4Renderer {
    fun render(canvas: Canvas, bitmap: Bitmap, config: A4RenderConfig) {
        val bitmapSize = Size(bitmap.width, bitmap.height)
        val canvasSize = Size(canvas.width, canvas.height)
        val layoutCalculator = PageLayoutCalculator()
        val direction = layoutCalculator.resolveDirection(bitmapSize, config.direction)
        val paperRect = layoutCalculator.centerRect(canvasSize, direction)

        // The clip is set before translating, so it uses canvas coordinates, while later drawing
        // uses page coordinates; withClip and withTranslation restore the canvas when their blocks
        // end.
        canvas.withClip(paperRect) {
            withTranslation(paperRect.left.toFloat(), paperRect.top.toFloat()) {
                drawColor(android.graphics.Color.WHITE)

                // Only the page size is passed here, so contentRect's left and top are offsets
                // from the page origin set by the translation above.
                val contentRect = layoutCalculator.contentRect(
                    a4CanvasSize = Size(paperRect.width(), paperRect.height()),
                    applyDirection = direction,
                    padding = config.padding,
                )
                withClip(contentRect) {
                    withTranslation(contentRect.left.toFloat(), contentRect.top.toFloat()) {
                        val scale = layoutCalculator.fitScale(
                            contentSize = bitmapSize,
                            containerSize = Size(contentRect.width(), contentRect.height()),
                        )
                        val drawWidth = bitmapSize.width * scale
                        // Only horizontal centring: the bitmap sits at the top of the content
                        // area. For example, a width of 1000 and a drawWidth of 800 give a dx of
                        // 100.
                        val dx = (contentRect.width() - drawWidth) / 2f
                        val matrix = Matrix().apply {
                            // Scaling comes before the translation, so dx is applied in output
                            // pixels and is not multiplied by the scale.
                            postScale(scale, scale)
                            postTranslate(dx, 0f)
                        }
                        drawBitmap(bitmap, matrix, null)
                    }
                }
            }
        }
    }

    fun renderToBitmap(bitmap: Bitmap, config: A4RenderConfig): Bitmap {
        val outputSize = PageLayoutCalculator().outputSize(
            imageSize = Size(bitmap.width, bitmap.height),
            renderConfig = config,
        )
        val result = Bitmap.createBitmap(outputSize.width, outputSize.height, Bitmap.Config.ARGB_8888)
        render(Canvas(result), bitmap, config)
        return result
    }
}
