/*
 * Stretches to the container: it returns the container size and ignores the original dimensions,
 * so the aspect ratio can change.
 */
package scale

import android.util.Size

class FitXYScaler : ScalerFactory.ImageScaler {
    override fun scale(originWidth: Int, originHeight: Int, containerWidth: Int, containerHeight: Int): Size {
        return Size(containerWidth, containerHeight)
    }
}
