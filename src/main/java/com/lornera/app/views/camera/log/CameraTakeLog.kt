package com.lornera.app.views.camera.log

/**
 * Holds one timing entry, pairing a key string with a time string.
 */
data class CameraTakeLog(
    val key: String,
    val time: String
)
