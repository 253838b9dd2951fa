package com.lornera.document.document.data

/**
 * Core page layout elements
 */
data class PageLayout(
    val isOcr: Boolean,
    val pageWidth: Float,
    val pageHeight: Float,
    val attribute: Int,
    val coordinates: List<Float>,
    val direction: Int,
    val dpi: Int,
    val margin: List<Float>,
    val languages: List<Int>,
    val rotate: Int,
    val floatElements: List<LayoutElem>,
    val headerFooter: LayoutHeaderFooter,
    val sections: List<LayoutSection>
)
