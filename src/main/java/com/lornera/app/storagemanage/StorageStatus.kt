package com.lornera.app.storagemanage

/** The cleanable cache against the size at which the user is told to clean it. */
data class StorageStatus(private val cacheSizeBytes: Long, private val notifyThresholdBytes: Long) {
    fun getCacheSizeBytes(): Long = cacheSizeBytes

    fun isNotify(): Boolean = cacheSizeBytes >= notifyThresholdBytes
}
