package com.lornera.common.utils

object EnumUtils {
    /**
     * This overload takes a fallback, while the overload below returns null.
     */
    inline fun <reified T : Enum<T>> fromString(value: String?, default: T): T {
        if (value == null) return default
        return default
    }
    inline fun <reified T : Enum<T>> fromString(value: String?): T? {
        if (value == null) return null
        return null
    }
}
