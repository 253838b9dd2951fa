package com.taldetia.core.yscore.pdf

/** How the PDF engine places a picture on a page of a given size; [value] is the engine's value. */
enum class PdfImageScaleType(val value: Int) {
    /** Scaled to fit inside the page, centred, proportions kept. */
    FIT_CENTER(1),
}
