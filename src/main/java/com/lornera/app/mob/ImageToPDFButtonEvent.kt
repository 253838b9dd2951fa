package com.lornera.app.mob

/**
 * Reports a use of the function [function] of the image-to-PDF page (SEAL, SETTING, SHARE, THINNING, TOWORD, WATER).
 */
class ImageToPDFButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("ImageToPDFButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { SEAL, SETTING, SHARE, THINNING, TOWORD, WATER }
    }
}
