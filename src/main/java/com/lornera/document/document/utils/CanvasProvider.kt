/*
 * Draws a string rotated about a pivot point on a Canvas.
 */
package com.lornera.document.document.utils

import android.graphics.Canvas
import android.graphics.Paint

object CanvasProvider {

    fun Canvas.rotateText(
        text: String,
        rotate: Int,
        x: Float,
        y: Float,
        centerX: Float,
        centerY: Float,
        paint: Paint
    ) {
        // Saving before the rotation and restoring after it leaves the canvas transform as it was,
        // so later drawing is not rotated.
        save()
        rotate(rotate.toFloat(), centerX, centerY)
        drawText(text, x, y, paint)
        restore()
    }

}
