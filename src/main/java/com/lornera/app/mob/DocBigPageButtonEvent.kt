package com.lornera.app.mob

/**
 * A button of a document's large page view tapped (IMAGE_PROCESSING, REC_CARD, REC_TXT, SIGNATURE, SHARE and the MORE_... entries of its menu).
 */
class DocBigPageButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("DocBigPageButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { IMAGE_PROCESSING, REC_CARD, REC_TXT, SIGNATURE, SHARE, MORE_EMAIL, MORE_PRINT, MORE_REC_EXCEL, MORE_REC_TXT, MORE_REC_WORD, MORE_WATER_MAKING }
    }
}
