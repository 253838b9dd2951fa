/*
 * Holds one element's layout numbers, its lines, its cells with separate row and column counts,
 * and a base64 string; direction and rotate are the only fields that may be null.
 */
package com.lornera.document.document.data

/**
 * Generated equality compares every field, including the nested lines and cells lists element by
 * element.
 */
data class OcrLocalCoreElem(
    val type: Int,
    val subtype: Int,
    val indent: Float,
    val level: Int,
    val align: Int,
    val before: Float,
    val left: Float,
    val right: Float,
    val coords: List<Float>,
    val languages: List<Int>,
    val line_space: Float,
    val lines: List<OcrLocalCoreLine>,
    val cells: List<OcrLocalCoreCell>,
    val rows: Int,
    val cols: Int,
    val srcimg_place: List<Float>,
    val base64: String,
    val direction: Int?,
    val rotate: Int?
)
