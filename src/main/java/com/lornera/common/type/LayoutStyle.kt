package com.lornera.common.type

/**
 * How the cards of a page are laid out: none, custom, one or two per A4 sheet, a fixed grid of
 * 2 to 8 (V_ vertical, H_ horizontal) or automatic, and PDF for a PDF page. Pages keep it by
 * name (for example in the database), so the names must stay.
 */
enum class LayoutStyle {
    NONE,
    CUSTOM,
    A4_SINGLE,
    A4_MERGE,
    V_2,
    V_3,
    V_4,
    V_6,
    V_8,
    V_AUTO,
    H_A4_SINGLE,
    H_2,
    H_4,
    H_AUTO,
    PDF
}
