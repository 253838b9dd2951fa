/*
 * Holds a versioned list of key parts, with the tag defaulting to mixed.
 */
package com.lornera.common.utils

data class OutKeyFile(
    val version: Int,
    val keys: List<KeyPartObject>,
    val tag: String = "mixed"
)
