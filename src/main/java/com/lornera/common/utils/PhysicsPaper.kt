/*
 * Paper sizes in centimetres, each converted to a pixel Size at a given DPI through
 * PhysicsSizeUtils.getSize.
 */
package com.lornera.common.utils

import android.util.Size

enum class PhysicsPaper(val widthInCm: Float, val heightInCm: Float) {
    A4(PhysicsSizeUtils.A4_WIDTH_IN_CM, PhysicsSizeUtils.A4_HEIGHT_IN_CM),
    A3(PhysicsSizeUtils.A3_WIDTH_IN_CM, PhysicsSizeUtils.A3_HEIGHT_IN_CM);

    fun sizeOf(dpi: Int): Size = PhysicsSizeUtils.getSize(widthInCm, heightInCm, dpi)
}
