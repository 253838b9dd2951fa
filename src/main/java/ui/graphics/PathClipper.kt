/*
 * Removes a path's interior from a canvas's clip, choosing the call by OS version.
 */
package ui.graphics

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.os.Build

object PathClipper {
    /**
     * Both branches subtract the path from the current clip and return whether the resulting clip
     * is non-empty.
     */
    fun clipOut(canvas: Canvas, path: Path): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        canvas.clipOutPath(path)
    } else {
        canvas.clipPath(path, Region.Op.DIFFERENCE)
    }
}
