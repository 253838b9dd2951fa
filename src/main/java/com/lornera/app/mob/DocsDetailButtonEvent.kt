package com.lornera.app.mob

/**
 * A button of the document details page tapped (ADD, COMPILE_PDF, SHARE and the MORE_... entries of its menu).
 */
class DocsDetailButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("DocsDetailButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { ADD, COMPILE_PDF, SHARE, MORE_EMAIL, MORE_IMAGE_PROCESSING, MORE_PRINT, MORE_REC_CARD, MORE_REC_EXCEL, MORE_REC_TXT, MORE_REC_WORD, MORE_WATER_MAKING }
    }
}
