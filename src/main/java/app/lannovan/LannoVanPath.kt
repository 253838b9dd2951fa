/*
 * Mutable holder for an OCR path plus two flags, both true by default.
 */
package app.lannovan

data class LannoVanPath(
    var ocrPath: String = "",
    var isCorrect: Boolean = true,
    var isEnhance: Boolean = true,
)
