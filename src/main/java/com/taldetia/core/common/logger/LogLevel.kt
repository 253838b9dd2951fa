package com.taldetia.core.common.logger

/**
 * Log levels in the order the logger compares them; [value] is the Android log priority.
 */
enum class LogLevel(val value: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
}
