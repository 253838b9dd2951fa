/*
 * Describes one table cell by its row and column span, line style, elements and coordinates.
 */
package com.lornera.document.document.data

data class OcrLocalCoreCell(
    val row_start: Int,
    val row_end: Int,
    val col_start: Int,
    val col_end: Int,
    val line_style: OcrLocalCoreCellLineStyle,
    val elems: List<OcrLocalCoreElem>,
    val coords: List<Float>,
)
