/*
 * Reads the rotation angle of a Matrix, folds degrees into [0, 360) and measures the shortest gap
 * between angles. It uses these to test whether a matrix sits on a multiple of 90 degrees, or to
 * snap it to one.
 */
package app.assembleimages.utils

import android.graphics.Matrix
import kotlin.math.abs
import kotlin.math.atan2

const val EPSILON = 0.001f

/**
 * 返回两个角度之间的最小夹角（0~180度）
 */
fun Float.angleDistance(angle: Float): Float {
    val diff = (this - angle).normalizeDegrees()
    // For example, 350 against 10 gives diff 340, which is reported as 20.
    return if (diff > 180f) 360 - diff else diff
}

fun Matrix.angle(): Float {
    val values = FloatArray(9)
    getValues(values)
    // For a pure rotation, values[1] holds -sin and values[4] holds cos, so after postRotate(90)
    // this returns 90.
    return Math.toDegrees(atan2(-values[1], values[4]).toDouble()).toFloat()
}

fun Matrix.normalizedAngle(): Float = angle().normalizeDegrees()

fun Matrix.alignToRightAngle() {
    // Picks the nearest of 0, 90, 180 and 270 (80 snaps to 90), undoes the current angle and
    // applies the target, both about the origin.
    val targetAngle = (0..3).map { it * 90f }.minBy { it.angleDistance(angle()) }
    postRotate(-angle())
    postRotate(targetAngle.toFloat())
}

/**
 * 返回矩阵的旋转角度绝对值
 *
 * @return 旋转角度绝对值
 */
fun Matrix.absAngle(): Float {
    return abs(angle())
}

/**
 * 判断角度是否接近90度或0度（及其倍数）
 * 用于判断矩阵旋转后是否可视为轴对齐
 */
fun isAxisAligned(angle: Float, angleBias: Float = EPSILON): Boolean =
    angle <= angleBias || angle >= (360 - angleBias) ||
            angle in (180 - angleBias)..(180 + angleBias) ||
            angle in (90 - angleBias)..(90 + angleBias) ||
            angle in (270 - angleBias)..(270 + angleBias)

/**
 * 判断矩阵是否旋转角度可视为轴对齐
 */
fun Matrix.isMatrixAxisAligned(angleBias: Float = EPSILON): Boolean =
    isAxisAligned(normalizedAngle(), angleBias)


/**
 * Kotlin's % keeps the dividend's sign, so -90 stays -90 and is shifted to 270, while 720 becomes
 * 0.
 */
fun Float.normalizeDegrees(): Float {
    val degrees = this % 360f
    return if (degrees < 0f) degrees + 360f else degrees
}
