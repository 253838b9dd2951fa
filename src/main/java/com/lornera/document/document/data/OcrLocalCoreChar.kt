/*
 * Holds a string code together with a list of float coordinates, with no check on how many
 * coordinates the list holds.
 */
package com.lornera.document.document.data

data class OcrLocalCoreChar(
    val code: String,
    val coords: List<Float>
)
