/*
 * Result of the calculator: chosen view, adapter position, overlap share, page-scaled matrix and
 * view-relative bounds.
 */
package app.assembleimages.utils

import android.graphics.Matrix
import android.graphics.RectF
import android.view.View

data class BitmapTransformResult(
    val targetView: View?,
    val targetItemPosition: Int,
    val overlapRatio: Float,
    val relativeMatrix: Matrix, 
    val relativeBounds: RectF
)
