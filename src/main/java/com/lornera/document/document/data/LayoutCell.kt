package com.lornera.document.document.data

/**
 * 单个单元格数据
 */
data class LayoutCell(
    val rowStart: Int,
    val rowEnd: Int,
    val colStart: Int,
    val colEnd: Int,
    val lineStyle: LayoutCellLineStyle,
    val elements: List<LayoutElem>,
    val coordinates: List<Float>,
)
