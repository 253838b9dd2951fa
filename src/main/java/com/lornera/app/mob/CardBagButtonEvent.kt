package com.lornera.app.mob

/**
 * Reports a use of the function [function] (COMPRESS, GEN_SCAN_EDIT, GEN_SCAN_HOME, SAVE_ALBUM).
 */
class CardBagButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("CardBagButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { COMPRESS, GEN_SCAN_EDIT, GEN_SCAN_HOME, SAVE_ALBUM }
    }
}
