/*
 * Keeps header and footer content as two separate lists of layout elements.
 */
package com.lornera.document.document.data

data class LayoutHeaderFooter(
	val header: List<LayoutElem>,
	val footer: List<LayoutElem>
)
