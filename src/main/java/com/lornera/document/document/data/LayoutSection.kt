/*
 * Holds one layout section as its list of columns plus a flat coordinate list.
 */
package com.lornera.document.document.data

data class LayoutSection(
    val columns: List<LayoutColumn>,
    val coordinates: List<Float>,
)
