package sample

import com.taldetia.core.common.image.ScaleType
import scale.ScalerFactory

/**
 * The BitmapFactory sample size for decoding a picture of the origin size before it is scaled to
 * the target: the largest power of two that keeps the decoded picture at least as large as the
 * size [ScalerFactory] scales it to, so the final scaling never enlarges.
 */
class InSampleSizeCalculator {

    fun calculate(
        originWidth: Int, originHeight: Int, targetWidth: Int, targetHeight: Int, scaleType: ScaleType
    ): Int {
        if (originWidth <= 0 || originHeight <= 0 || targetWidth <= 0 || targetHeight <= 0) return 1
        val target = ScalerFactory().scale(originWidth, originHeight, targetWidth, targetHeight, scaleType)
        var inSampleSize = 1
        while (originWidth / (inSampleSize * 2) >= target.width && originHeight / (inSampleSize * 2) >= target.height) {
            inSampleSize *= 2
        }
        return inSampleSize
    }
}
