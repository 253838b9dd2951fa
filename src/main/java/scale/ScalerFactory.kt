/*
 * Picks an ImageScaler for a ScaleType and returns the target Size from the original and container
 * dimensions.
 */
package scale

import android.util.Size
import com.taldetia.core.common.image.ScaleType

class ScalerFactory {

    fun scale(
        originWidth: Int, originHeight: Int, containerWidth: Int, containerHeight: Int, scaleType: ScaleType
    ): Size {
        // A new scaler is built on each call. The when expression must cover every ScaleType, so
        // adding a type needs a branch here.
        val scaler = when (scaleType) {
            ScaleType.CENTER_INSIDE -> CenterInsideScaler()
            ScaleType.FIT_XY -> FitXYScaler()
        }
        return scaler.scale(originWidth, originHeight, containerWidth, containerHeight)
    }

    /**
     * Shared contract for the CenterInsideScaler and FitXYScaler strategies.
     */
    interface ImageScaler {
        fun scale(originWidth: Int, originHeight: Int, containerWidth: Int, containerHeight: Int): Size
    }
}
