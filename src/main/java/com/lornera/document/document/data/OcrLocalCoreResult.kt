/*
 * Holds a whole recognition result: geometry, dpi, margins and language codes, with floating
 * elements, header and footer, and sections.
 */
package com.lornera.document.document.data

data class OcrLocalCoreResult(
    val attribute: Int,
    val coords: List<Float>,
    val direction: Int,
    val dpi: Int,
    val margin: List<Float>,
    val languages: List<Int>,
    val rotate: Int,
    val float_elems: List<OcrLocalCoreElem>,
    val headerfooter: OcrLocalCoreHeaderFooter,
    val sections: List<OcrLocalCoreSection>
)
