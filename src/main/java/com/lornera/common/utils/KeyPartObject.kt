/*
 * Holds a name paired with a list of string values.
 */
package com.lornera.common.utils

data class KeyPartObject(
    val name: String,
    val value: List<String>
)
