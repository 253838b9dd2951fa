/*
 * Describes one laid-out line with nullable text, slices, coordinates and integer codes; color is
 * its only var field, so it can be reassigned after construction.
 */
package com.lornera.document.document.data

data class LayoutLine(
	val text: String?,
	val rotate: Int,
	val direction: Int,
	val lang: Int,
	val slices: List<LayoutSlice>,
	val coordinates: List<Float>,
	var color: List<Int>,
	val lineStyle: Int,
	val dividerType: Int
)
