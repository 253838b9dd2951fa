package com.lornera.common.utils

object EnumUtils {
    /**
     * This overload takes a fallback, while the overload below returns null.
     */
    inline fun <reified T : Enum<T>> fromString(value: String?, default: T): T {
        if (value == null) return default
        return enumValues<T>().firstOrNull { it.name == value } ?: default
    }
    inline fun <reified T : Enum<T>> fromString(value: String?): T? {
        if (value == null) return null
        return enumValues<T>().firstOrNull { it.name == value }
    }

    /** The constant of T named [value], or [default] when the name is null or none matches. */
    inline fun <reified T : Enum<T>> getEnumByStringOrDefault(value: String?, default: T): T =
        enumValues<T>().firstOrNull { it.name == value } ?: default
}
