/*
 * Draws each text label of a LabelResult onto a canvas. For each label, the nine values stored in
 * its data become a Matrix, which is stretched by width / label.w to reach the canvas size. The
 * text is then laid out with a wrap width that is worked out before that stretch. Each label is
 * drawn between save and restore, so one label's transform never carries over to the next.
 */
package com.lornera.app.views.doodle.utils

import android.graphics.Canvas
import android.graphics.Matrix
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.MatrixUtils
import com.lornera.lib_database.doc.bean.LabelResult
import me.jessyan.autosize.utils.AutoSizeUtils
import kotlin.math.ceil

object TextLabelUtils {
    /**
     * The layout uses normal alignment and no font padding. setLineSpacing(1f, 1f) adds one extra
     * pixel per line and keeps the line height multiplier at 1.
     */
    private fun getStaticLayout(text: String, limitWidth: Float, textPaint: TextPaint): StaticLayout {
        return StaticLayout.Builder
            .obtain(text, 0, text.length, textPaint, limitWidth.toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(1f, 1f)
            .setIncludePad(false)
            .build()
    }

    fun drawTextLabel(
        canvas: Canvas,
        width: Int,
        labelResult: LabelResult,
    ) { // 绘制文字
        val textPaint = TextPaint()
        textPaint.isAntiAlias = true //抗锯齿
        val labels = labelResult.labels
        for (label in labels) {
            // strokeWidth is used here as a text size in sp and converted to pixels.
            textPaint.textSize = AutoSizeUtils.sp2px(
                AppConfigs.applicationContext2,
                label.strokeWidth,
            ).toFloat()
            textPaint.color = label.strokeColor
            val matrixToConvert = FloatArray(9)
            var i = 0
            val j: Int = label.data.size
            while (i < j) {
                // The stored values may be any Number type, so they are converted to Float for
                // Matrix.setValues.
                matrixToConvert[i] = (label.data[i] as Number).toFloat()
                i++
            }
            canvas.save()
            val matrix = Matrix()
            matrix.setValues(matrixToConvert)
            // The scale is read before postScale, so the canvas-size factor does not affect the
            // wrap width.
            val scale = MatrixUtils.getTrueScaleX(matrix)
            val scaleSize = width * 1.0f / label.w
            matrix.postScale(scaleSize, scaleSize)
            canvas.concat(matrix)
            // The label's rect width is in scaled units, so dividing by the matrix scale gives the
            // layout width; the matrix then scales the text back up. For example, a rect 300 wide
            // with scale 1.5 wraps at 200.
            val limitWidth = ceil(label.rect[2] - label.rect[0]) / scale
            val staticLayout = getStaticLayout(
                label.text,
                limitWidth,
                textPaint,
            )
            staticLayout.draw(canvas) // 文字绘制
            canvas.restore()
        }
    }
}
