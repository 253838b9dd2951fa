package com.lornera.common.utils

import java.util.UUID

/**
 * Random ids: a UUID string, or a positive id made from a random UUID (local database ids).
 */
object UuidUtils {

    @JvmStatic
    fun getUUID(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun getUuid(): String = getUUID()

    /** A positive id from a random UUID's hash code (it fits an Int: screens keep ids in ObservableInt). */
    @JvmStatic
    fun getUuidHashCode(): Long = (UUID.randomUUID().hashCode() and Int.MAX_VALUE).toLong()
}
