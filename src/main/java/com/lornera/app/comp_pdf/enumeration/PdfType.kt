package com.lornera.app.comp_pdf.enumeration

/** What a PDF task does: open a PDF, make one from pages, or merge, sort or extract pages. */
enum class PdfType {
    NORMAL,
    NORMAL_GENERATE,
    MERGE,
    SORT,
    EXTRACT
}
