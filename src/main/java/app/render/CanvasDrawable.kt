/*
 * Contract for anything that renders itself onto a Canvas supplied by the caller.
 */
package app.render

import android.graphics.Canvas

interface CanvasDrawable {
    fun draw(canvas: Canvas)
}
