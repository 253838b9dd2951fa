package com.lornera.app.mob

/**
 * The answer to the offer to restore the pictures an interrupted capture left (RECOVER_DATA, CANCEL).
 */
class RestoreImageDataButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("RestoreImageDataButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { RECOVER_DATA, CANCEL }
    }
}
