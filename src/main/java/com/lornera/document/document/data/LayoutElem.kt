/*
 * Describes one layout element through integer type, alignment and level codes, float spacing and
 * coordinates, its text lines, its cells with row and column counts, and a cut path string.
 */
package com.lornera.document.document.data

data class LayoutElem(
	val type: Int,
	val subtype: Int,
	val indent: Float,
	val level: Int,
	val align: Int,
	val before: Float,
	val left: Float,
	val right: Float,
	val coordinates: List<Float>,
	val languages: List<Int>,
	val lineSpace: Float,
	val lines: List<LayoutLine>,
	val cells: List<LayoutCell>,
	val rows: Int,
	val cols: Int,
	val cutPath: String,
)
