/*
 * Holds one recognized text line with its slices, coordinates and style codes; only color can be
 * reassigned after construction.
 */
package com.lornera.document.document.data

data class OcrLocalCoreLine(
    val text: String,
    val rotate: Int,
    val direction: Int,
    val lang: Int,
    val slices: List<OcrLocalCoreSlice>,
    val coords: List<Float>,
    var color: List<Int>,
    val line_style: Int,
    val divider_type: Int
)
