package com.lornera.common.loading.enumeration

/** What the loading dialog shows: a spinner only, a percentage, a scale of steps, or a buffer bar. */
enum class OverallLoadingType {
    NONE,
    PERCENTAGE,
    SCALE,
    BUFFERED
}
