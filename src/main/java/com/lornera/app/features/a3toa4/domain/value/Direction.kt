package com.lornera.app.features.a3toa4.domain.value

/**
 * How an A4 page is laid out: Auto picks Horizontal or Vertical from the picture's shape
 * (PageLayoutCalculator.resolveDirection).
 */
enum class Direction {
    Auto,
    Horizontal,
    Vertical,
}
