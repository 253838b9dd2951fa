/*
 * Groups a column's layout elements together with that column's float coordinates.
 */
package com.lornera.document.document.data

data class LayoutColumn(
	val elements: List<LayoutElem>,
	val coordinates: List<Float>
)
