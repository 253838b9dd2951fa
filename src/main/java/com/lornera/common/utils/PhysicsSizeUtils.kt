/*
 * Holds paper constants and converts centimetres to pixels at a DPI, using 2.54 cm per inch.
 */
package com.lornera.common.utils

import android.util.Size

object PhysicsSizeUtils {

    const val A3_HEIGHT_IN_CM = 42.004284F
    const val A3_WIDTH_IN_CM = 29.699999F
    const val A4_HEIGHT_IN_CM = 29.699999F
    const val A4_WIDTH_IN_CM = 21.0F
    /**
     * Equals A4 width over height, 21 / 29.7.
     */
    const val A_PAPER_RATIO = 0.7070707F
    const val A_PAPER_RATIO_HW = 1.4142857F
    const val A_PAPER_RATIO_INVERT = A_PAPER_RATIO_HW
    const val A_PAPER_RATIO_WH = A_PAPER_RATIO

    /**
     * 获取物理尺寸（单位：cm）在特定DPI下的尺寸
     */
    fun getSize(width: Float, height: Float, dpi: Int) =
        Size(cmToPx(width, dpi), cmToPx(height, dpi))

    fun cmToPx(cm: Float, dpi: Int): Int {
        // The result is truncated toward zero: 21 cm at 300 dpi is 2480.31, so 2480.
        return (cm * dpi / 2.54).toInt()
    }
}
