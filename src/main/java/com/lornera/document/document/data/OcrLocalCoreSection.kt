/*
 * Groups a section's columns together with the section's own coordinate list.
 */
package com.lornera.document.document.data

data class OcrLocalCoreSection(
    val columns: List<OcrLocalCoreColumn>,
    val coords: List<Float>
)
