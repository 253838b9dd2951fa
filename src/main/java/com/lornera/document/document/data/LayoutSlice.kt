/*
 * Describes one run of laid-out text by its string, coordinates, numeric type, font, script and
 * language codes, and its per-character entries.
 */
package com.lornera.document.document.data

/**
 * Only the colour lists and the style flags are var, so they can change after construction.
 */
data class LayoutSlice(
    val text: String,
    val coordinates: List<Float>,
    val type: Int,
    val fontSize: Float,
    val rotate: Int,
    val font: Int,
    val script: Int,

    var fontColor: List<Int>,
    var bgColor: List<Int>,

    var bold: Boolean,
    var italic: Boolean,
    var underline: Boolean,
    var emphasis: Boolean,
    var strike: Boolean,
    var dStrike: Boolean,

    val lang: Int,
    val chars: List<LayoutChar>,
)
