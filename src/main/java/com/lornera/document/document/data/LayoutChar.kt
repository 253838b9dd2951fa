/*
 * Pairs a character's code string with its list of float coordinates.
 */
package com.lornera.document.document.data

data class LayoutChar(
	val code: String,
	val coordinates: List<Float>
)
