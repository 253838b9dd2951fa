/*
 * Names line styles, each with a float value: NONE is 0 and BOLD 1.5.
 */
package com.lornera.document.document.data

enum class LineStyle(val value: Float) {
    NONE(0.0F), ROUTINE(1.0F), FINE(0.5F), BOLD(1.5F);
}
