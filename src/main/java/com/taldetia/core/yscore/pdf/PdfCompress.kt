package com.taldetia.core.yscore.pdf

/** How the PDF engine compresses the pictures of the pages it makes; [level] is the engine's value. */
enum class PdfCompress(val level: Int) {
    NO_COMPRESS(0),

    /** Pictures re-encoded smaller, for a thinner file. */
    THINNING(1),
}
