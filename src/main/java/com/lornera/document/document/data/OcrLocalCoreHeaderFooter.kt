/*
 * Keeps two separate lists of OcrLocalCoreElem, one for header entries and one for footer entries.
 */
package com.lornera.document.document.data

data class OcrLocalCoreHeaderFooter(
    val header: List<OcrLocalCoreElem>,
    val footer: List<OcrLocalCoreElem>
)
