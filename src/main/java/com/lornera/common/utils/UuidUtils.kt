package com.lornera.common.utils

import java.util.UUID

/**
 * Random ids: a UUID string, or a positive long made from a random UUID (local database ids).
 */
object UuidUtils {

    @JvmStatic
    fun getUUID(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun getUuid(): String = getUUID()

    /** A positive id from the high bits of a random UUID. */
    @JvmStatic
    fun getUuidHashCode(): Long = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
}
