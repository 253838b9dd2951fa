package com.taldetia.core.common.image

/**
 * How a decoded picture is fitted to a target size: kept whole inside it with its proportions
 * (CENTER_INSIDE), or stretched to exactly that size (FIT_XY).
 */
enum class ScaleType {
    CENTER_INSIDE,
    FIT_XY
}
