/*
 * Holds four integer style codes, one for each cell border side.
 */
package com.lornera.document.document.data

data class LayoutCellLineStyle(
	val topStyle: Int,
	val leftStyle: Int,
	val rightStyle: Int,
	val bottomStyle: Int
)
