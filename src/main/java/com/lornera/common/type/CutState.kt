package com.lornera.common.type

/**
 * How a page was cut: along its custom (detected or dragged) border, or to the A4 shape. Page
 * details keep it by name, and CutState.valueOf reads it back.
 */
enum class CutState {
    custom,
    a4
}
