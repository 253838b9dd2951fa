/*
 * Groups a list of OcrLocalCoreElem entries with a list of float coordinates for the group.
 */
package com.lornera.document.document.data

data class OcrLocalCoreColumn(
    val elems: List<OcrLocalCoreElem>,
    val coords: List<Float>
)
