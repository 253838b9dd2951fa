/*
 * Immutable pair of name and value strings.
 */
package com.lornera.common.utils

data class KVObject(
    val name: String,
    val value: String
)
