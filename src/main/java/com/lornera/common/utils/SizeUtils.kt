/*
 * Computes scaled sizes. One function keeps a given area at a new width-to-height ratio. The other
 * scales an original toward a target, with an optional cap for originals smaller than the target.
 */
package com.lornera.common.utils

import android.util.Size
import kotlin.math.sqrt

object SizeUtils {

    /**
     * 根据所给面积和长宽比获取实际尺寸
     * @param oriSize 原始尺寸
     * @param ratio 宽长比
     */
    fun getApproximateAreaSize(oriSize: Size, ratio: Double): Size {
        val area = oriSize.width * oriSize.height
        // Example: 100x100 at ratio 0.5 gives h = sqrt(20000), about 141.4, and w about 70.7,
        // truncated to 70x141.
        val h = sqrt(area / ratio.toDouble())
        val w = h * ratio
        return Size(w.toInt(), h.toInt())
    }

    /**
     * 总返回适用的缩放尺寸，当原始尺寸不超过目标尺寸时，返回原始尺寸
     * @param originSize 原始尺寸
     * @param targetSize 目标尺寸
     * @param centerCrop 是否另一边不做拉伸
     */
    fun shrinkToSize(originSize: Size, targetSize: Size, centerCrop: Boolean = true, maxSize : Size? = null): Size {
        val widthRatio = originSize.width.toFloat() / targetSize.width
        val heightRatio = originSize.height.toFloat() / targetSize.height
        // If either side is below target, there is no shrink toward target. Only maxSize can
        // scale, using the larger ratio: 800x3000 with max 2000x2000 becomes 533x2000.
        if (widthRatio < 1 || heightRatio < 1) {
            return maxSize?.let {
                val widthRatioMax = originSize.width.toFloat() / maxSize.width
                val heightRatioMax = originSize.height.toFloat() / maxSize.height
                if (widthRatioMax < 1 && heightRatioMax < 1) {
                    // noop
                } else {
                    val maxRatio = widthRatioMax.coerceAtLeast(heightRatioMax)
                    return@shrinkToSize Size((originSize.width / maxRatio).toInt(), (originSize.height / maxRatio).toInt())
                }
                originSize
            }?: originSize
        }

        var ratio = widthRatio.coerceAtLeast(heightRatio)
        if (widthRatio < heightRatio) {
            ratio = heightRatio
        }
        // For 4000x3000 into 1000x1000, centerCrop divides by the smaller ratio 3, giving
        // 1333x1000; otherwise it divides by 4, giving 1000x750.
        if (centerCrop) ratio = widthRatio.coerceAtMost(heightRatio)
        return Size((originSize.width / ratio).toInt(), (originSize.height / ratio).toInt())
    }
}
