package com.lornera.document.document.data

/**
 * the core detection result of a chunk from a block of text
 */
data class OcrLocalCoreSlice(
    val text: String,
    val coords: List<Float>,
    val type: Int,
    val font_size: Float,
    val rotate: Int,
    val font: Int,
    val script: Int,
    var font_color: List<Int>,
    var bg_color: List<Int>,
    var bold: Boolean,
    var italic: Boolean,
    var underline: Boolean,
    var emphasis: Boolean,
    var strike: Boolean,
    var dstrike: Boolean,
    val lang: Int,
    val chars: List<OcrLocalCoreChar>,
    val char_space: Float?,
    val scale: Float?
)
