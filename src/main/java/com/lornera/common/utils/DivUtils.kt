@file:JvmName("UtilKt")

package com.lornera.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** [a] divided by [b], rounded half up to [scale] decimal places. */
fun div(a: Double, b: Double, scale: Int): Double =
    BigDecimal(a.toString()).divide(BigDecimal(b.toString()), scale, RoundingMode.HALF_UP).toDouble()

/** [a] divided by [b], rounded half up to [scale] decimal places. */
fun div(a: Float, b: Float, scale: Int): Float =
    BigDecimal(a.toString()).divide(BigDecimal(b.toString()), scale, RoundingMode.HALF_UP).toFloat()

/** This value divided by [b], rounded half up to [scale] decimal places. */
fun Int.div(b: Float, scale: Int): Float = div(this.toFloat(), b, scale)
