package com.lornera.common.edgetoedge

/**
 * How a screen lays itself out under the system bars: inside them, with the bottom inset kept
 * clear (SAFE_BOTTOM), or over the whole screen (FULL_SCREEN).
 */
enum class EdgeToEdgeStyle {
    SAFE_BOTTOM,
    FULL_SCREEN
}
