/*
 * Fits an image inside a container while keeping its aspect ratio, using the smaller of the two
 * axis scale factors.
 */
package scale

import android.util.Size
import kotlin.math.min

class CenterInsideScaler : ScalerFactory.ImageScaler {
    override fun scale(originWidth: Int, originHeight: Int, containerWidth: Int, containerHeight: Int): Size {
        val fWidth = originWidth.toFloat()
        val fHeight = originHeight.toFloat()
        // For example, 2000x1000 in 500x500 gives factors 0.25 and 0.5, so 0.25 is used and the
        // result is 500x250.
        val minScale = min(containerWidth * 1f / fWidth, containerHeight * 1f / fHeight)
        // toInt truncates, so a result can come out a pixel short of the container.
        val w = (fWidth * minScale).toInt()
        val h = (fHeight * minScale).toInt()
        return Size(w, h)
    }
}
