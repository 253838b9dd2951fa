/*
 * Runs image operations on two API objects, each built lazily on first use with the assets path
 * from YSCoreManager. Perspective correction checks for exactly four corners, flattens them into
 * an x,y int array and returns a Result, logging any failure. Normalized corners are first scaled
 * to the bitmap's pixel size and then follow the same path. Seal segmentation never throws to its
 * caller.
 */
package com.taldetia.core.yscore.imageproc

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import com.lornera.common.utils.BinarizationUtils
import com.ralrotra.rsaapi.RsAApi
import com.ralrotra.rsaapi.RsBaseAApi
import com.taldetia.core.common.geometry.toPixelPoint
import com.taldetia.core.yscore.error.YSCoreResultInvalidException
import com.taldetia.core.yscore.utils.YSCoreLogger
import com.taldetia.core.yscore.utils.YSCoreManager

class ImageProcServiceImpl : ImageProcService {
    /**
     * Built on first access, so YSCoreManager must supply the assets path by then; this access
     * happens inside runCatching, so an init failure becomes a failed Result.
     */
    private val ysApi by lazy {
        val assetsPath = YSCoreManager.getAssetsPath()
        RsAApi().apply {
            initModel(0, 12, assetsPath)
        }
    }
    private val baseApi by lazy {
        RsBaseAApi().apply {
            initRB(YSCoreManager.getAssetsPath())
        }
    }

    override fun perspectiveNormalized(bitmap: Bitmap, normalizedPoints: List<PointF>): Result<Bitmap> {
        // Scaled by this bitmap's own width and height, so the points must be normalized against
        // this same bitmap.
        val points = normalizedPoints.map { it.toPixelPoint(bitmap.width, bitmap.height) }
        return perspective2(bitmap, points)
    }

    override fun sealSegment2(bitmap: Bitmap): Bitmap {
        return sealSegmentDeepLearning(bitmap)
    }

    override fun perspective2(bitmap: Bitmap, points: List<Point>): Result<Bitmap> {
        val result = runCatching {
            // The IllegalArgumentException from require is caught by runCatching, so a wrong point
            // count comes back as a failed Result and is logged.
            require(points.size == 4) { "support only 4 points" }
            // Corners in input order become [x0, y0, x1, y1, ...], e.g. (10,20),(30,40),… gives
            // 10, 20, 30, 40, ….
            val p = points.flatMap { listOf(it.x, it.y) }.toIntArray()
            getBaseApi().perspective(bitmap, p, 0, 0)
        }
        result.onFailure {
            YSCoreLogger.error { "perspective error: $it" }
        }
        return result
    }


    ////////////////////////////////////private/////////////////////////////////////////
    @JvmName("baseApiOf")
    private fun getBaseApi() = baseApi

    @JvmName("ysApiOf")
    private fun getYsApi() = ysApi

    // Falls back to the source bitmap when segmentation fails
    private fun sealSegmentDeepLearning(src: Bitmap): Bitmap {
        val result = runCatching {
            // A null result is turned into a failure so it gets logged the same way as a thrown
            // error.
            getYsApi().sealSegment(src) ?: throw YSCoreResultInvalidException("sealSegment return null")
        }
        result.onFailure {
            YSCoreLogger.error { "sealSegment error: $it" }
        }
        return result.getOrNull() ?: src
    }

    private fun binarize(src: Bitmap): Bitmap {
        return BinarizationUtils.singleThreshold(
            src,
            127,
            0xFF0000,
            255
        )
    }
}
