/*
 * Holds four integer style values for the sides named top, left, right and bottom; as a data class
 * it compares equal only when all four match.
 */
package com.lornera.document.document.data

data class OcrLocalCoreCellLineStyle(
    val top_style: Int,
    val left_style: Int,
    val right_style: Int,
    val bottom_style: Int
)
